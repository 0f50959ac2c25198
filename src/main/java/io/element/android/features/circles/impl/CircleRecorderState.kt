/*
 * Immutable snapshot of the circle recorder UI, with eventSink as the channel for the UI's events.
 */
package io.element.android.features.circles.impl

import androidx.compose.runtime.Immutable

@Immutable
data class CircleRecorderState(
    val mode: CircleRecorderMode,
    val elapsedMillis: Long,
    val isFrontCamera: Boolean,
    val needsPermission: Boolean,
    val recorder: CircleRecorder,
    val isLocked: Boolean,
    val eventSink: (CircleRecorderEvents) -> Unit,
)
