package io.element.android.features.poll.impl.actions

import io.element.android.services.analytics.api.AnalyticsService

/**
 * Ends a poll and reports it to analytics.
 */
class DefaultEndPollAction(
    private val analyticsService: AnalyticsService,
)
