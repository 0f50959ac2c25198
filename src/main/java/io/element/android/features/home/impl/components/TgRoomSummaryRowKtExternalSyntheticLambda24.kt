/*
 * Captures a text, a flag and a modifier and, when invoked with a composer, passes them to one of
 * four composables chosen by classId. The first constructor always picks CopiableTextAtom. The
 * second takes classId from its caller: 0 runs InviteNameAndIndicatorRow, 1 runs
 * RoomAliasResolverContent, 2 runs CopiableTextAtom and any other value runs NameAndIndicatorRow.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverViewKt
import io.element.android.libraries.matrix.ui.components.UserRowKt
import org.slf4j.helpers.Util

class TgRoomSummaryRowKtExternalSyntheticLambda24 : Function2<GapComposer, Int, Unit> {
    // Selects which composable is restarted with the captured text, flag and modifier
    private val classId: Int
    private val text: String
    private val flag: Boolean
    private val modifier: Modifier

    /**
     * The changed parameter is accepted but not stored.
     */
    constructor(text: String, modifier: Modifier, flag: Boolean, changed: Int) {
        this.classId = 2
        this.text = text
        this.modifier = modifier
        this.flag = flag
    }

    /**
     * A classId outside 0 to 2 is not rejected here; in invoke it falls through to
     * NameAndIndicatorRow.
     */
    constructor(text: String, flag: Boolean, modifier: Modifier, changed: Int, classId: Int) {
        this.classId = classId
        this.text = text
        this.flag = flag
        this.modifier = modifier
    }

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val modifier = this.modifier
        val flag = this.flag
        val text = this.text
        when (this.classId) {
            0 -> TgHintBannerKt.InviteNameAndIndicatorRow(Updater.updateChangedFlags(1), composer, modifier, text, flag)
            1 -> RoomAliasResolverViewKt.RoomAliasResolverContent_LFvVkh8(
                Updater.updateChangedFlags(1),
                composer,
                modifier,
                text,
                flag,
            )
            2 -> Util.CopiableTextAtom(Updater.updateChangedFlags(1), composer, modifier, text, flag)
            else -> UserRowKt.NameAndIndicatorRow(Updater.updateChangedFlags(1), composer, modifier, text, flag)
        }
    }
}
