package io.element.android.services.analytics.api

/**
 * The app's analytics. Callers so far only pass it around.
 */
interface AnalyticsService
