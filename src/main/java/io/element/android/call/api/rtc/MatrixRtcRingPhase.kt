package io.element.android.call.api.rtc

/**
 * The phase of an outgoing ring.
 */
sealed interface MatrixRtcRingPhase
