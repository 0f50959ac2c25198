/*
 * Three restricted suspending blocks, each running Compose's waitForUpOrCancellation on a pointer
 * event coroutine in the Main pass. create builds a fresh instance with the same id and stores the
 * receiver in L$0. invoke calls create and starts that instance with Unit. invokeSuspend then
 * walks a two-state label machine. The label moves from 0 to 1 before the wait, and a resumption
 * at 1 returns the delivered outcome: the up change, or null when the gesture was cancelled.
 */
package io.element.android.call.ui;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda;
import kotlin.jvm.functions.Function2;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

/**
 * Suspending lambdas that wait for the pointer to go up or the gesture to be cancelled.
 */
public final class StageTapGesturesKt$awaitTapUp$2 extends RestrictedSuspendLambda implements Function2 {
    public Object L$0;
    public int label;
    /**
     * Set at construction and carried over by create. Ids 0 and 1 run identical steps, and any
     * other id takes the default branch.
     */
    public final int $r8$classId;

    /**
     * create always passes an arity of 2, matching the receiver-plus-continuation shape of
     * Function2.
     */
    public StageTapGesturesKt$awaitTapUp$2(int arity, Continuation continuation, int classId) {
        super(arity, continuation);
        $r8$classId = classId;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        switch ($r8$classId) {
            case 0: {
                // Each run gets its own instance, so its label and L$0 start fresh instead of
                // reusing an earlier run's state.
                StageTapGesturesKt$awaitTapUp$2 lambda = new StageTapGesturesKt$awaitTapUp$2(2, continuation, 0);
                lambda.L$0 = receiver;
                return lambda;
            }
            case 1: {
                StageTapGesturesKt$awaitTapUp$2 lambda = new StageTapGesturesKt$awaitTapUp$2(2, continuation, 1);
                lambda.L$0 = receiver;
                return lambda;
            }
            default: {
                StageTapGesturesKt$awaitTapUp$2 lambda = new StageTapGesturesKt$awaitTapUp$2(2, continuation, 2);
                lambda.L$0 = receiver;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        Unit unit = Unit.INSTANCE;
        SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine coroutine = (SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine) receiver;
        Continuation continuation = (Continuation) completion;
        switch ($r8$classId) {
            case 0:
                // Starting the new instance with Unit sends it down its label-0 path.
                return ((StageTapGesturesKt$awaitTapUp$2) create(coroutine, continuation)).invokeSuspend(unit);
            case 1:
                return ((StageTapGesturesKt$awaitTapUp$2) create(coroutine, continuation)).invokeSuspend(unit);
            default:
                return ((StageTapGesturesKt$awaitTapUp$2) create(coroutine, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        PointerEventPass pass = PointerEventPass.Main;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch ($r8$classId) {
            case 0: {
                SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine coroutine = (SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine) L$0;
                int state = this.label;
                // A non-zero label marks a resumption. Label 1 rethrows a failed result through
                // throwOnFailure and otherwise returns it. Any other label hands the message to
                // m$3 and yields null.
                if (state != 0) {
                    if (state == 1) {
                        ResultKt.throwOnFailure(outcome);
                    } else {
                        _UtilJvmKt$$ExternalSyntheticLambda0.m$3("call to 'resume' before 'invoke' with coroutine");
                        outcome = null;
                    }
                } else {
                    ResultKt.throwOnFailure(outcome);
                    // L$0 is cleared before suspending so the instance no longer references the
                    // coroutine. The local copy is what the wait receives.
                    L$0 = null;
                    // The label is set before the call, so a later resume lands in the label-1
                    // path.
                    this.label = 1;
                    outcome = TapGestureDetectorKt.waitForUpOrCancellation(coroutine, pass, this);
                    if (outcome == suspended) {
                        outcome = suspended;
                    }
                }
                // Returns COROUTINE_SUSPENDED while the wait is pending, or the finished result
                // directly when waitForUpOrCancellation completed without suspending.
                return outcome;
            }
            case 1: {
                SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine coroutine = (SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine) L$0;
                int state = this.label;
                if (state != 0) {
                    if (state == 1) {
                        ResultKt.throwOnFailure(outcome);
                    } else {
                        _UtilJvmKt$$ExternalSyntheticLambda0.m$3("call to 'resume' before 'invoke' with coroutine");
                        outcome = null;
                    }
                } else {
                    ResultKt.throwOnFailure(outcome);
                    L$0 = null;
                    this.label = 1;
                    outcome = TapGestureDetectorKt.waitForUpOrCancellation(coroutine, pass, this);
                    if (outcome == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            default: {
                int state = this.label;
                if (state != 0) {
                    if (state == 1) {
                        ResultKt.throwOnFailure(outcome);
                    } else {
                        _UtilJvmKt$$ExternalSyntheticLambda0.m$3("call to 'resume' before 'invoke' with coroutine");
                        outcome = null;
                    }
                } else {
                    ResultKt.throwOnFailure(outcome);
                    // Unlike ids 0 and 1, this branch reads L$0 only on its first pass and leaves
                    // the field set.
                    SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine coroutine = (SuspendingPointerInputModifierNodeImpl$PointerEventHandlerCoroutine) L$0;
                    this.label = 1;
                    outcome = TapGestureDetectorKt.waitForUpOrCancellation(coroutine, pass, this);
                    if (outcome == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
        }
    }
}
