package io.element.android.services.analytics.noop

import io.element.android.services.analytics.api.AnalyticsService

class NoopAnalyticsService : AnalyticsService
