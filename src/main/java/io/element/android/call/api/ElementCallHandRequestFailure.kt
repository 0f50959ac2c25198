package io.element.android.call.api

/**
 * A hand-raise change that was denied or failed.
 */
class ElementCallHandRequestFailure
