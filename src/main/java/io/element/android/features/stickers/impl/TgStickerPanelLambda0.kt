package io.element.android.features.stickers.impl

import kotlin.Unit

/**
 * Sends a sticker picker event to [state]; [classId] selects which one.
 */
class TgStickerPanelLambda0(
    val state: StickerPickerState,
    val classId: Int,
) : Function0<Unit> {
    /**
     * Any classId other than 1 or 2, including negatives, sends ShowImport, the same event as 0.
     */
    override fun invoke() {
        when (classId) {
            0 -> state.eventSink(StickerPickerEvents.ShowImport)
            1 -> state.eventSink(StickerPickerEvents.DismissImport)
            2 -> state.eventSink(StickerPickerEvents.DismissSendError)
            else -> state.eventSink(StickerPickerEvents.ShowImport)
        }
    }
}
