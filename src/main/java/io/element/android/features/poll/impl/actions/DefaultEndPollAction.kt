package io.element.android.features.poll.impl.actions

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Ends a poll and reports it to analytics.
 */
class DefaultEndPollAction(
    private val analyticsService: AnalyticsService,
) {
    /** Ends the poll of [pollStartId] in [timeline]. */
    suspend fun execute(timeline: Timeline, pollStartId: EventId): Result<Unit> =
        timeline.endPoll(pollStartId, "The poll with event id: $pollStartId has ended.")
}
