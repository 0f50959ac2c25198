/*
 * Turns pointer input on the saturation/value panel into a pair of fractions for onChange. classId
 * 0 reacts to taps and any other classId reacts to drags. Both map x to saturation and y to value,
 * with value 1 at the top, after clamping the pointer to the panel bounds.
 */
package io.element.android.features.preferences.impl.advanced

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SaturationValuePanelPointerInputHandler(
    private val classId: Int,
    private val onChange: (Float, Float) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (classId) {
            0 -> {
                // On a 200×100 panel, a tap at (50, 25) gives saturation 0.25 and value 0.75.
                // coerceAtLeast(1) keeps a zero-size panel from dividing by zero.
                detectTapGestures(
                    onTap = {
                        val clamped = it.x.coerceIn(0f, size.width.toFloat())
                        val clampedY = it.y.coerceIn(0f, size.height.toFloat())
                        val s: Float = clamped / size.width.coerceAtLeast(1)
                        val v: Float = 1f - (clampedY / size.height.coerceAtLeast(1))
                        onChange(s, v)
                    },
                )
            }
            else -> {
                // Each drag move uses the absolute pointer position, not the drag amount. A point
                // dragged past the edge, such as x = -10, clamps to saturation 0, so the results
                // stay within 0 to 1.
                detectDragGestures(
                    onDrag = { change, _ ->
                        val clamped = change.position.x.coerceIn(0f, size.width.toFloat())
                        val clampedY = change.position.y.coerceIn(0f, size.height.toFloat())
                        val s: Float = clamped / size.width.coerceAtLeast(1)
                        val v: Float = 1f - (clampedY / size.height.coerceAtLeast(1))
                        onChange(s, v)
                    },
                )
            }
        }
    }
}
