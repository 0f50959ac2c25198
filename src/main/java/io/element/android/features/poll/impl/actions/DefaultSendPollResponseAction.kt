package io.element.android.features.poll.impl.actions

import io.element.android.services.analytics.api.AnalyticsService

/**
 * Sends the answer to a poll and reports it to analytics.
 */
class DefaultSendPollResponseAction(
    private val analyticsService: AnalyticsService,
)
