package io.element.android.features.circles.impl

/** What the circle recorder's buttons and gestures send to its presenter. */
sealed interface CircleRecorderEvents {
    data object Open : CircleRecorderEvents
    data object StartRecording : CircleRecorderEvents
    data object Close : CircleRecorderEvents
    data object FlipCamera : CircleRecorderEvents
    data object CancelRecording : CircleRecorderEvents
    data object StopAndSend : CircleRecorderEvents
    data object LockRecording : CircleRecorderEvents
}
