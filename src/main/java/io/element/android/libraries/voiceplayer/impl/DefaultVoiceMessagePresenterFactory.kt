package io.element.android.libraries.voiceplayer.impl

import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the presenters of voice messages. The last two values come from merged factories whose
 * products nothing names.
 */
class DefaultVoiceMessagePresenterFactory(
    private val analyticsService: AnalyticsService,
    private val sessionCoroutineScope: CoroutineScope,
    private val third: Any,
    private val fourth: Any,
)
