/*
 * Turns a boolean close request into a call to the shared close routine. It passes along the same
 * offset, closing flag, settle-job holder, scope and callback holders that the gesture handlers
 * use. A false flag does nothing.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Close the sheet with animation if `closeRequested` is true.
 */
internal fun closeSheetIfRequested(
    closeRequested: Boolean,
    fullHeight: Float,
    isClosingState: MutableState<Boolean>,
    currentOnActionState: State<(TgAttachAction) -> Unit>,
    currentOnClosedState: State<() -> Unit>,
    scope: CoroutineScope,
    settleJobState: MutableState<Job?>,
    offsetPxState: MutableFloatState,
) {
    if (closeRequested) {
        // restoreExpanded is fixed to false here, the same value SheetTapHandler passes for a tap
        // on the dim area.
        close(
            fullHeight = fullHeight,
            isClosingState = isClosingState,
            currentOnActionState = currentOnActionState,
            currentOnClosedState = currentOnClosedState,
            scope = scope,
            settleJobState = settleJobState,
            offsetPxState = offsetPxState,
            restoreExpanded = false,
        )
    }
}
