package io.element.android.call.api.rtc

/**
 * Whether a call is meant as an audio or a video call.
 */
enum class MatrixRtcCallIntent
