/*
 * Instantly shifts the swipe offset by a drag delta, clamped to [-endWidthPx, startWidthPx]; with
 * start width 100, 90 plus 30 gives 100.
 */
package io.element.android.features.home.impl.components

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable

internal suspend fun snapSwipeOffset(
    offsetX: Animatable<Float, AnimationVector1D>,
    delta: Float,
    endWidthPx: Float,
    startWidthPx: Float,
) {
    val newTarget = offsetX.value + delta
    offsetX.snapTo(newTarget.coerceIn(-endWidthPx, startWidthPx))
}
