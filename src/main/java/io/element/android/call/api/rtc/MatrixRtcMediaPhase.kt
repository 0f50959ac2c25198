package io.element.android.call.api.rtc

/**
 * The phase of the call's media connection.
 */
sealed interface MatrixRtcMediaPhase
