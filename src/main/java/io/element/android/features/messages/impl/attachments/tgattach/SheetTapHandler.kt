/*
 * Installs a tap detector on the pointer input scope. On a tap, it calls the shared close routine
 * with the sheet height, offset, closing flag, settle-job holder and callback holders, passing
 * restoreExpanded = false as CloseSheetIfRequested does.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Tap-on-dim handler that closes the sheet. */
internal class SheetTapHandler(
    private val fullHeight: Float,
    private val isClosingState: MutableState<Boolean>,
    private val currentOnActionState: State<(TgAttachAction) -> Unit>,
    private val currentOnClosedState: State<() -> Unit>,
    private val scope: CoroutineScope,
    private val settleJobState: MutableState<Job?>,
    private val offsetPxState: MutableFloatState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps listening until the pointer input coroutine is cancelled, so
        // each tap, repeated ones included, reaches close.
        detectTapGestures {
            close(
                fullHeight = fullHeight,
                isClosingState = isClosingState,
                currentOnActionState = currentOnActionState,
                currentOnClosedState = currentOnClosedState,
                scope = this@SheetTapHandler.scope,
                settleJobState = settleJobState,
                offsetPxState = offsetPxState,
                restoreExpanded = false,
            )
        }
    }
}
