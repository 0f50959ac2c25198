/*
 * Yields false for any two lists and never reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

internal class HomePresenterNoopLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<List<Any?>, List<Any?>, Continuation<Any?>, Any?> {
  /**
   * The new instance's invokeSuspend only runs through the suspend-lambda step. Its result is
   * discarded, and false is returned directly.
   */
  override operator fun invoke(first: List<Any?>, second: List<Any?>, continuation: Continuation<Any?>): Any? {
    val lambda = HomePresenterNoopLambda(continuation)
    lambda.invokeSuspend(Result.success(Unit))
    return false
  }

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    `$result`.getOrThrow()
    return false
  }
}
