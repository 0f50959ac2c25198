/*
 * Bundles the sheet geometry, shared offset, closing flag, settle-job holder, scope and callback
 * holders into a (Float) -> Unit. A drag-end velocity can then be handed to settle in a single
 * call.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Drag-end settle handler for the sheet. */
internal class SheetSettleHandler(
    private val partialTop: Float,
    private val fullHeight: Float,
    private val isClosingState: MutableState<Boolean>,
    private val offsetPxState: MutableFloatState,
    private val scope: CoroutineScope,
    private val currentOnActionState: State<(TgAttachAction) -> Unit>,
    private val currentOnClosedState: State<() -> Unit>,
    private val settleJobState: MutableState<Job?>,
) : (Float) -> Unit {
    override fun invoke(velocity: Float) {
        // The callback holders are passed on as State objects, not unwrapped here, so this handler
        // never freezes a callback value at construction time.
        settle(
            partialTop = partialTop,
            fullHeight = fullHeight,
            isClosingState = isClosingState,
            offsetPxState = offsetPxState,
            scope = scope,
            currentOnActionState = currentOnActionState,
            currentOnClosedState = currentOnClosedState,
            settleJobState = settleJobState,
            velocityPxPerSec = velocity,
        )
    }
}
