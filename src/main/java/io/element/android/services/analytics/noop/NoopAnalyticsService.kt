package io.element.android.services.analytics.noop

import io.element.android.services.analytics.api.AnalyticsService

/** The analytics service of a build that sends none. */
class NoopAnalyticsService : AnalyticsService
