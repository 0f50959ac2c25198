package io.element.android.libraries.textcomposer

/**
 * Gestures for camera video recording in circle mode.
 */
data class CircleRecordGestures(
    val onStart: () -> Unit,
    val onLock: () -> Unit,
    val onCancel: () -> Unit,
    val onFinish: () -> Unit,
)
