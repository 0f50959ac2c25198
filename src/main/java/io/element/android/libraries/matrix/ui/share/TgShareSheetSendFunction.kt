/*
 * Runs a share sheet's send action. When invoked, it checks the busy flag and the recipient list,
 * marks the send as in progress and reads the caption. It then launches TgShareSheetSend in the
 * stored scope with every stored state and callback.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.runtime.MutableState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TgShareSheetSendFunction(
    private val selectedRecipients: ArrayList<*>,
    private val scope: CoroutineScope,
    private val busyDelegate: MutableState<Boolean>,
    private val failedDelegate: MutableState<Boolean>,
    private val captionDelegate: MutableState<*>,
    private val onDismiss: Function0<*>,
    private val onSend: Function3<*, *, *, *>,
    private val savedMessages: DefaultSavedMessages,
    private val acceptedDelegate: MutableState<*>,
    private val selectedDelegate: MutableState<*>,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "send",
    "TgShareSheet\$send(Ljava/util/List;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function3;Lio/element/android/libraries/matrix/ui/saved/SavedMessages;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0,
), Function0<Any?> {

    override fun invoke() {
        val busyState = busyDelegate
        // While the busy flag is set, further calls stop here, so each flag allows one send at a
        // time.
        if (isBusy(busyState)) {
            return
        }
        val recipients = selectedRecipients

        // With no recipients nothing is launched, and the busy and failed flags keep their
        // previous values.
        if (recipients.isEmpty()) {
            return
        }
        // Busy is raised synchronously before launch, so a call made before the coroutine starts
        // finds it set. Failed is cleared so the new attempt starts without an earlier error.
        busyState.value = true
        val failedState = failedDelegate
        failedState.value = false
        // The caption is read at call time, outside the coroutine, so edits made after the tap do
        // not reach the launched send.
        val caption = captionDelegate.value as String?
        val sendTask: suspend CoroutineScope.() -> Unit = { TgShareSheetSend(
            /* onDismiss = */
            onDismiss as () -> Unit,
            /* recipients = */
            recipients as ArrayList<ShareRecipient>,
            /* onSend = */
            onSend as suspend (List<RoomId>, String) -> Result<Unit>,
            /* caption = */
            caption!!,
            /* savedMessages = */
            savedMessages,
            acceptedDelegate as MutableState<Set<RoomId>>,
            /* busyState = */
            busyState,
            selectedDelegate as MutableState<Set<String>>,
            /* failedState = */
            failedState,
        ) }
        // Launch returns at once, so invoke finishes before the send does.
        scope.launch(block = sendTask)
    }
}
