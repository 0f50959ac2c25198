/*
 * Continuation record for CallTileKt.awaitSecondDown. It keeps a long in J$0, the pointer event
 * coroutine in L$0, a state label and the last result while the function is suspended.
 */
package io.element.android.call.ui;

import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageTapGesturesKt$awaitSecondDown$1 extends ContinuationImpl {
    public long J$0;
    public SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine L$0;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed for the suspending function's state machine.
        label |= 0x80000000;
        // Re-enters awaitSecondDown with null arguments. The state kept in this continuation, not
        // those arguments, decides where execution picks up.
        return CallTileKt.awaitSecondDown(null, null, this);
    }

    public StageTapGesturesKt$awaitSecondDown$1(Continuation continuation) {
        super(continuation);
    }
}
