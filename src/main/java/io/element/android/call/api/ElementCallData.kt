package io.element.android.call.api

/**
 * The call a lifecycle callback is about.
 */
class ElementCallData
