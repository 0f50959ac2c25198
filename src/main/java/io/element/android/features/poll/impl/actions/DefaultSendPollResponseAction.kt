package io.element.android.features.poll.impl.actions

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Sends the answer to a poll and reports it to analytics.
 */
class DefaultSendPollResponseAction(
    private val analyticsService: AnalyticsService,
) {
    /** Votes [answerId] in the poll of [pollStartId] in [timeline]. */
    suspend fun execute(timeline: Timeline, pollStartId: EventId, answerId: String): Result<Unit> =
        timeline.sendPollResponse(pollStartId, listOf(answerId))
}
