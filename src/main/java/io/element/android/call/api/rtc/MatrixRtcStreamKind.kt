package io.element.android.call.api.rtc

/**
 * Which of a member's streams carries the media.
 */
enum class MatrixRtcStreamKind {
    CAMERA,
    SCREEN_SHARE,
}
