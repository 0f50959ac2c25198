package io.element.android.call.api

/**
 * The state of the call's connection.
 */
sealed interface ElementCallConnection
