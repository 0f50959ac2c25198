package io.element.android.libraries.matrix.api.notification

/** What a call is meant as: a voice ([AUDIO]) or a video ([VIDEO]) call. */
enum class CallIntent {
    AUDIO,
    VIDEO,
}
