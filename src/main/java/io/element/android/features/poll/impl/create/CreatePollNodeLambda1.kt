package io.element.android.features.poll.impl.create

import io.element.android.services.analytics.api.AnalyticsService

// Called when the node resumes; does nothing.
class CreatePollNodeLambda1(
    analyticsService: AnalyticsService,
) : () -> Unit {
    /**
     * The analytics service is never stored, so resuming touches nothing.
     */
    override fun invoke() = Unit
}
