/*
 * Re-runs one of three row composables with the same captured arguments: NameAndTimestampRow,
 * PreferenceCheckbox or PreferenceSwitch. Two fields change meaning with the constructor: extra
 * holds a DisplayedStatus or a Function1 callback, and detail holds a MessageDeliveryState or an
 * ImageVector. Invoke casts both back according to classId, so the constructor and classId must
 * agree. Every branch sets the lowest bit of changed0 before updateChangedFlags and forwards
 * changed1 unchanged.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.libraries.designsystem.components.messages.MessageDeliveryState
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowKt
import io.element.android.libraries.matrix.api.user.DisplayedStatus

class TgRoomSummaryRowKtExternalSyntheticLambda7 : Function2<GapComposer, Int, Unit> {
    // Selects which composable is restarted: 0 = name and timestamp row, 1 = checkbox preference, otherwise switch preference
    private val classId: Int
    private val title: String
    private val subtitle: String?
    private val flag: Boolean
    /**
     * Holds the nullable DisplayedStatus for the name row, or the callback for either preference
     * row.
     */
    private val extra: Any?
    private val modifier: Modifier
    /**
     * Holds the nullable MessageDeliveryState for the name row, or the optional ImageVector for
     * either preference row.
     */
    private val detail: Any?
    private val flag1: Boolean
    /**
     * Change mask forwarded through updateChangedFlags after its lowest bit is set.
     */
    private val changed0: Int
    /**
     * Second change mask, forwarded without changes in every branch.
     */
    private val changed1: Int

    /**
     * Builds the name and timestamp row case with classId fixed at 0; each argument reaches
     * NameAndTimestampRow in the same position it arrives in.
     */
    constructor(
        title: String,
        subtitle: String?,
        flag: Boolean,
        status: DisplayedStatus?,
        modifier: Modifier,
        state: MessageDeliveryState?,
        flag1: Boolean,
        changed0: Int,
        changed1: Int,
    ) {
        this.classId = 0
        this.title = title
        this.subtitle = subtitle
        this.flag = flag
        this.extra = status
        this.modifier = modifier
        this.detail = state
        this.flag1 = flag1
        this.changed0 = changed0
        this.changed1 = changed1
    }

    /**
     * Builds a preference row; the caller's extra value becomes classId, where 1 selects
     * PreferenceCheckbox and values other than 0 and 1 select PreferenceSwitch.
     */
    constructor(
        title: String,
        flag: Boolean,
        function: Function1<*, *>,
        modifier: Modifier,
        subtitle: String?,
        flag1: Boolean,
        vector: ImageVector?,
        changed0: Int,
        changed1: Int,
        extra: Int,
    ) {
        this.classId = extra
        this.title = title
        this.flag = flag
        this.extra = function
        this.modifier = modifier
        this.subtitle = subtitle
        this.flag1 = flag1
        this.detail = vector
        this.changed0 = changed0
        this.changed1 = changed1
    }

    override fun invoke(
        composer: GapComposer,
        unused: Int,
    ) {
        val detail = this.detail
        val extra = this.extra
        when (this.classId) {
            0 -> {
                val status = extra as DisplayedStatus?
                val state = detail as MessageDeliveryState?
                val updateChangedFlags = Updater.updateChangedFlags(changed0 or 1)
                TgHintBannerKt.NameAndTimestampRow(
                    title,
                    subtitle,
                    flag,
                    status,
                    modifier,
                    state,
                    flag1,
                    composer,
                    updateChangedFlags,
                    changed1,
                )
            }
            // The checkbox and switch branches pass identical arguments and differ only in the
            // composable they call.
            1 -> {
                val function = extra as Function1<*, *>
                val vector = detail as ImageVector?
                val updateChangedFlags = Updater.updateChangedFlags(changed0 or 1)
                PreferenceRowKt.PreferenceCheckbox(
                    title,
                    flag,
                    function,
                    modifier,
                    subtitle,
                    flag1,
                    vector,
                    composer,
                    updateChangedFlags,
                    changed1,
                )
            }
            else -> {
                // Any classId other than 0 and 1 lands here.
                val function = extra as Function1<*, *>
                val vector = detail as ImageVector?
                val updateChangedFlags = Updater.updateChangedFlags(changed0 or 1)
                PreferenceRowKt.PreferenceSwitch(
                    title,
                    flag,
                    function,
                    modifier,
                    subtitle,
                    flag1,
                    vector,
                    composer,
                    updateChangedFlags,
                    changed1,
                )
            }
        }
    }
}
