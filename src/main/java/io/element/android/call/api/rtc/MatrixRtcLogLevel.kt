package io.element.android.call.api.rtc

/**
 * The level of the RTC core's log.
 */
enum class MatrixRtcLogLevel
