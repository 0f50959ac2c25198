/*
 * Continuation record for CallTileKt.awaitTapUp. It keeps the pointer event coroutine in L$0, a
 * Function0 in L$1, a state label and the last result across a suspension.
 */
package io.element.android.call.ui;

import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class StageTapGesturesKt$awaitTapUp$1 extends ContinuationImpl {
    public SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine L$0;
    public Function0 L$1;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed for the suspending function's state machine.
        label |= 0x80000000;
        // Re-enters awaitTapUp with null arguments and this continuation. The fields stored here
        // carry the state for the resumed call.
        return CallTileKt.awaitTapUp(null, null, this);
    }

    public StageTapGesturesKt$awaitTapUp$1(Continuation continuation) {
        super(continuation);
    }
}
