/*
 * Reads the current seekFinish lambda on each tap and passes it the fraction at the tap's x. It
 * uses the same thumb radius as the drag handler and skips seekChange entirely.
 */
package io.element.android.libraries.musicplayer.api

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/**
 * If the user taps (without dragging), we emit a single "commit" seek.
 */
internal class MusicSeekBarTapGestures(
    private val thumbRadius: Dp,
    private val seekFinish: MutableState<(fraction: Float) -> Unit>,
) : PointerInputEventHandler {
    @Override
    override suspend fun PointerInputScope.invoke() {
        // Defined inside the scope so that toPx and size.width come from this pointer scope when a
        // tap occurs.
        val tapFraction = { x: Float ->
            fractionAt(x, thumbRadius.toPx(), size.width)
        }
        detectTapGestures(onTap = { offset ->
            seekFinish.value(tapFraction(offset.x))
        })
    }
}
