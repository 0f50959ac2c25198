/*
 * Captures an invite sender, a modifier and a flag so a composer can later re-run either
 * InviteSubtitle or InviteSenderView with them. The constructor used fixes which of the two runs,
 * and invoke reads the three captured values before choosing.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.libraries.matrix.ui.components.UserRowKt
import io.element.android.libraries.matrix.ui.model.InviteSender

class TgRoomSummaryRowKtExternalSyntheticLambda21 : Function2<GapComposer, Int, Unit> {
    // Selects which composable is restarted: 0 = invite subtitle, otherwise the invite sender view
    private val classId: Int
    private val sender: InviteSender
    private val modifier: Modifier
    private val flag: Boolean

    /**
     * Sender-first argument order selects InviteSenderView through classId 1; the changed argument
     * is accepted but not kept.
     */
    constructor(sender: InviteSender, modifier: Modifier, flag: Boolean, changed: Int) {
        this.classId = 1
        this.sender = sender
        this.modifier = modifier
        this.flag = flag
    }

    /**
     * Flag-first argument order selects InviteSubtitle through classId 0; changed is likewise not
     * kept.
     */
    constructor(flag: Boolean, sender: InviteSender, modifier: Modifier, changed: Int) {
        this.classId = 0
        this.flag = flag
        this.sender = sender
        this.modifier = modifier
    }

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val modifier = this.modifier
        val flag = this.flag
        val sender = this.sender
        when (this.classId) {
            0 -> TgHintBannerKt.InviteSubtitle(Updater.updateChangedFlags(1), composer, modifier, sender, flag)
            else -> UserRowKt.InviteSenderView(Updater.updateChangedFlags(49), composer, modifier, sender, flag)
        }
    }
}
