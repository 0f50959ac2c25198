package io.element.android.call.ui

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.roundToInt

/**
 * Vertical placement driven by [dismissFraction] relative to [targetOffset].
 *
 * Kind 0 is a graphics layer block that sets `translationY` to the target minus the current
 * value; any other kind is an offset block returning the current value minus the target as a
 * vertical offset, never below zero.
 */
class CallStageOffsetLambda(
    private val targetOffset: Float,
    private val dismissFraction: ParcelableSnapshotMutableFloatState,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any = when (kind) {
        0 -> {
            val graphics = receiver as ReusableGraphicsLayerScope
            // The translation is the target minus the current value. Target 10 and value 30 give
            // -20, which moves the layer up as the value grows.
            graphics.translationY = targetOffset - dismissFraction.floatValue
            Unit
        }
        else -> {
            receiver as Density
            // The offset is clamped at zero. Value 5 with target 10 gives 0, and value 30.6 with
            // target 10 rounds 20.6 to 21.
            IntOffset(0, (dismissFraction.floatValue - targetOffset).coerceAtLeast(0f).roundToInt())
        }
    }
}
