/*
 * Builds an immutable map from each thread's preview to its reply count, matching a thread to its
 * preview through the root event id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl

import io.element.android.libraries.matrix.api.room.threads.ThreadListItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.collections.immutable.toImmutableMap

class HomePresenterThreadSummaryLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<List<Any?>, List<Any?>, Continuation<Any?>, Any?> {
  var threads: List<Any?>? = null

  var events: List<Any?>? = null

  override operator fun invoke(threads: List<Any?>, events: List<Any?>, continuation: Continuation<Any?>): Any? {
    val lambda = HomePresenterThreadSummaryLambda(continuation)
    lambda.threads = threads
    lambda.events = events
    return lambda.invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(`$result`: Result<Any?>): Any? { @Suppress("UNCHECKED_CAST") val iterable = threads as List<ThreadListItem>
    `$result`.getOrThrow()
    // Each pair becomes an id-to-preview entry, and when an id repeats the last pair wins.
    val pairedEventIds = events!!.filterIsInstance<Pair<*, String>>().toMap()
    // Threads whose root id has no preview are dropped. For example, events [("e1", "hi")] and a
    // thread rooted at e1 with 3 replies give {"hi": 3}. When two threads share a preview, the
    // later thread's count is kept.
    return iterable.mapNotNull { threadListItem -> pairedEventIds[threadListItem.rootEvent.eventId]
            ?.let { threadPreview -> Pair(threadPreview, threadListItem.numberOfReplies) } }.toMap().toImmutableMap() }
}
