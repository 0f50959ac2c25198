package io.element.android.services.analytics.api

import im.vector.app.features.analytics.plan.Interaction

/**
 * The app's analytics. Callers so far only pass it around.
 */
interface AnalyticsService {
    /** Sends [event]; a build that sends no analytics drops it. */
    fun capture(event: Interaction) = Unit
}
