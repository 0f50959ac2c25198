/*
 * Drives the shared offset state from its current value to a target pixel offset, writing every
 * animation frame into that state, and calls the completion callback only after the suspending
 * animate call returns.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

/**
 * Animates the sheet offset to [target] (a 200ms tween when [fast], a spring otherwise),
 * then calls [then].
 */
internal suspend fun animateSheetOffset(
    target: Float,
    velocity: Float,
    fast: Boolean,
    then: () -> Unit,
    offsetPxState: MutableFloatState,
) {
    // The start is read once, so the motion continues from wherever a drag or an earlier animation
    // left the sheet.
    val initial = offsetPxState.floatValue
    val spec: AnimationSpec<Float> = if (fast) {
        tween(durationMillis = 200)
    } else {
        // Only this spring branch carries the fling velocity into the motion.
        spring(stiffness = Spring.StiffnessMediumLow)
    }
    animate(
        initialValue = initial,
        targetValue = target,
        initialVelocity = velocity,
        animationSpec = spec,
        block = { value, _ -> offsetPxState.floatValue = value },
    )
    // If the coroutine is cancelled mid-animation, animate throws first and then never runs.
    then()
}
