package io.element.android.call.ui

/**
 * Marks call API that may still change.
 */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalElementCallApi
