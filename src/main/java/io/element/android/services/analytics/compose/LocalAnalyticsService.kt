package io.element.android.services.analytics.compose

import androidx.compose.runtime.staticCompositionLocalOf
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService

/** The analytics service of the composition; the build's sends none. */
val LocalAnalyticsService = staticCompositionLocalOf<AnalyticsService> { NoopAnalyticsService() }
