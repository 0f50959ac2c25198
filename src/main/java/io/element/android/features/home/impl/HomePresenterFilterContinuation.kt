/*
 * Continuation that carries the resume result and the step label for emit on the
 * `IncomingCallActivity$onCreate$$inlined$filter$1$2` collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl

import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HomePresenterFilterContinuation(
  val outer: `IncomingCallActivity$onCreate$$inlined$filter$1$2`,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var label: Int = 0

  var result: Result<Any?> = Result.success(null)

  /**
   * Stores the resume result on this continuation, then re-enters emit with a null value and this
   * continuation.
   */
  override fun invokeSuspend(`$result`: Result<Any?>): Any? { result = `$result`
    // Sign bit marks a resumption for the emit state machine
    label = label or Int.MIN_VALUE
    return outer.emit(null, this) }
}
