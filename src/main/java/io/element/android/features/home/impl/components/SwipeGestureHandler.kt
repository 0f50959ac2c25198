/*
 * Drives a horizontal swipe offset from pointer input, one gesture at a time. Each gesture first
 * waits for a horizontal move past touch slop. Then, if it began near a side edge or the offset is
 * already nonzero, each drag delta goes to snapSwipeOffset in a launched coroutine. On release the
 * offset animates to the nearer resting point: fully open to either side, or closed.
 */
package io.element.android.features.home.impl.components

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class SwipeGestureHandler(
    private val endWidthPx: Float,
    private val startWidthPx: Float,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val touchSlop = viewConfiguration.touchSlop
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            val width = size.width.toFloat()
            // The edge zones are the outer 15% on each side, so on a 400px row a down at x≤60 or
            // x≥340 qualifies; a zero width disables edge starts.
            val isAtEdge = width > 0 && (down.position.x <= width * 0.15f || down.position.x >= width * 0.85f)

            // Wait until the pointer passes the touch slop horizontally; a release or a vertical drag ends the gesture.
            do {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val currentEvent = event.changes.find { it.id == down.id } ?: return@awaitEachGesture
                if (!currentEvent.pressed) return@awaitEachGesture

                val dragDistance = currentEvent.position - down.position
                val isVerticalDominant = abs(dragDistance.y) > touchSlop && abs(dragDistance.y) >= abs(dragDistance.x)
                if (isVerticalDominant) return@awaitEachGesture
                if (abs(dragDistance.x) > touchSlop) break
            } while (true)

            // A drag that starts mid-row only moves an offset that is already nonzero.
            if (isAtEdge || offsetX.value != 0f) {
                horizontalDrag(down.id) { change ->
                    val delta = change.positionChange().x
                    // snapTo suspends, so each delta runs in its own coroutine.
                    scope.launch {
                        snapSwipeOffset(offsetX, delta, endWidthPx, startWidthPx)
                    }
                }

                // Halfway rule: with endWidthPx 200, an offset of -120 is past -100 and settles at
                // -200, while -80 returns to 0.
                val targetValue = when {
                    offsetX.value <= -endWidthPx / 2 -> -endWidthPx
                    offsetX.value >= startWidthPx / 2 -> startWidthPx
                    else -> 0f
                }
                scope.launch {
                    offsetX.animateTo(targetValue)
                }
            }
        }
    }
}
