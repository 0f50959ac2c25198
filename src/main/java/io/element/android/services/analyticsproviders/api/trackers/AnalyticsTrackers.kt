package io.element.android.services.analyticsproviders.api.trackers

import im.vector.app.features.analytics.plan.Interaction
import io.element.android.services.analytics.api.AnalyticsService

/** Records that the user touched the element [name]. */
fun AnalyticsService.captureInteraction(name: Interaction.Name) = capture(Interaction(name))
