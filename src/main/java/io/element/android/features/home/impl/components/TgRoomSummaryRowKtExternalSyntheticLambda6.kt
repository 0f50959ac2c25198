package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.model.RoomListRoomSummary

/**
 * All arguments are captured so the whole row can be called again with identical inputs.
 */
class TgRoomSummaryRowKtExternalSyntheticLambda6(
    private val summary: RoomListRoomSummary,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val onEvent: Function1<Any?, Unit>,
    private val modifier: Modifier,
    private val flag3: Boolean,
    private val flag4: Boolean,
    private val onAction: Function1<Any?, Unit>,
    private val changed: Int,
    private val changed1: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        unused: Int,
    ) {
        // Bit 0 is set on the captured mask when TgRoomSummaryRow restarts. changed1 is passed
        // through unchanged.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        TgHintBannerKt.TgRoomSummaryRow(
            summary,
            flag1,
            flag2,
            onEvent,
            modifier,
            flag3,
            flag4,
            onAction,
            composer,
            updateChangedFlags,
            changed1,
        )
    }
}
