package io.element.android.features.circles.impl

/** Where the circle recorder stands: not shown, waiting for the camera to start recording, or recording. */
enum class CircleRecorderMode {
    Hidden,
    Starting,
    Recording,
}
