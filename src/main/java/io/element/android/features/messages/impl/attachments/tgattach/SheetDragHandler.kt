/*
 * Packs the fixed sheet height and the shared closing, settle-job and offset state into a (Float)
 * -> Float callable. Each drag delta goes to dragBy, and its result is returned unchanged.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/** Drag handler for the sheet. */
internal class SheetDragHandler(
    private val fullHeight: Float,
    private val isClosingState: MutableState<Boolean>,
    private val settleJobState: MutableState<Job?>,
    private val offsetPxState: MutableFloatState,
) : (Float) -> Float {
    override fun invoke(delta: Float): Float {
        return dragBy(fullHeight, isClosingState, settleJobState, offsetPxState, delta)
    }
}
