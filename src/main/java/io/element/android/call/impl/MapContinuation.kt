/*
 * Resumes a mapped flow's collection: invokeSuspend saves the step's result, marks label, then
 * calls flow.collect again and passes itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.call.impl

import io.element.android.call.impl.rtc.`RustMatrixRtcCall$special$$inlined$map$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation used by the mapped flow's collect to resume after suspension.
class `DefaultElementCallController$special$$inlined$map$1$1`(private val flow: `RustMatrixRtcCall$special$$inlined$map$1`, continuation: Continuation<Any?>?) : ContinuationImpl(continuation)
{
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        this.result = result.value
        // Setting only the sign bit leaves the step number in the low bits, so a label of 1
        // becomes -2147483647.
        this.label = label or Integer.MIN_VALUE
        return flow.collect(null, this)
    }
}
