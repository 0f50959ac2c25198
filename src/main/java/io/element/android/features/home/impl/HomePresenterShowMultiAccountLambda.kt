/*
 * Decides whether the multi-account announcement applies: the result is true only when accounts
 * holds Announcement.MultiAccount and sessions has more than one element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package io.element.android.features.home.impl

import io.element.android.features.announcement.api.Announcement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

class HomePresenterShowMultiAccountLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<List<Any?>, List<Any?>, Continuation<Any?>, Any?> {
  var accounts: List<Any?>? = null

  var sessions: List<Any?>? = null

  /**
   * Each call builds a new instance that holds its own two lists, so the receiver keeps no state
   * between calls.
   */
  override operator fun invoke(accounts: List<Any?>, sessions: List<Any?>, continuation: Continuation<Any?>): Any? {
    val lambda = HomePresenterShowMultiAccountLambda(continuation)
    lambda.accounts = accounts
    lambda.sessions = sessions
    return lambda.invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(`$result`: Result<Any?>): Any? { val accounts = accounts!!
    val sessions = sessions!!
    `$result`.getOrThrow()
    // With a single session the result is false, even when the announcement is present.
    return accounts.contains(Announcement.MultiAccount) && sessions.size > 1 }
}
