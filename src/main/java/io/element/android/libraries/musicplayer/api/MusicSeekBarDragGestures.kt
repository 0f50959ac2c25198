/*
 * Maps horizontal drags on the seek bar to seek callbacks. Drag start and each move pass the
 * fraction at the pointer's x to the current seekChange lambda. End and cancel pass
 * currentProgress to seekFinish instead, so the committed value is whatever progress state holds
 * at that moment, not the last pointer position.
 */
package io.element.android.libraries.musicplayer.api

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/**
 * Internal class for implementing the drag gesture
 */
internal class MusicSeekBarDragGestures(
    private val thumbRadius: Dp,
    private val seekChange: MutableState<(fraction: Float) -> Unit>,
    private val seekFinish: MutableState<(fraction: Float) -> Unit>,
    private val currentProgress: MutableState<Float>,
) : PointerInputEventHandler {
    @Override
    override suspend fun PointerInputScope.invoke() {
        // The callbacks are read from MutableState on every event, so a replaced lambda is the one
        // the next event calls.
        detectDragGestures(
            onDragStart = { offset: Offset ->
                seekChange.value.invoke(
                    fractionAt(offset.x, thumbRadius.toPx(), size.width)
                )
            },
            onDrag = { change: PointerInputChange, _: Offset ->
                seekChange.value.invoke(
                    fractionAt(change.position.x, thumbRadius.toPx(), size.width)
                )
            },
            onDragEnd = { seekFinish.value.invoke(
                currentProgress.value
            ) },
            onDragCancel = { seekFinish.value.invoke(currentProgress.value) },
        )
    }
}
