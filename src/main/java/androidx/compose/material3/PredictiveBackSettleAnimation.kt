/*
 * Settles a predictive-back Animatable to a resting value, picking the target and the animation
 * spec from an integer case id. invoke suspends until the chosen animateTo finishes, so it must
 * run in a coroutine. The Animatable's value type must match the case: Offset for id 1 and Float
 * for every other id.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset

import io.element.android.call.ui.RELEASE_SPEC
import io.element.android.libraries.designsystem.animation.TgMotion

/**
 * Animates [predictiveBackProgress] to a fixed target; [classId] picks the target and the spec.
 */
public final class PredictiveBackSettleAnimation(
    private val predictiveBackProgress: Animatable<*, *>,
    private val classId: Int
) {

    /**
     * The casts are unchecked, so a value type that doesn't match classId goes unnoticed at the
     * cast and fails only once animateTo runs.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke() {
        // Ids 0 and 2 return to 0 with animateTo's default spec, ids 3 to 7 drive forward to 1,
        // and any other id falls back to 0 over a 180 ms tween.
        when (this.classId) {
            0 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    0.0f
                )
            }
            1 -> {
                // Wait for the next frame before animating back.
                withFrameNanos { }
                // Offset.Zero sends the dragged position back to the origin, so this case animates
                // a 2D vector rather than a scalar fraction.
                val target = Offset.Companion.Zero
                val spec = RELEASE_SPEC
                (this.predictiveBackProgress as Animatable<Offset, AnimationVector2D>).animateTo(target, spec)
            }
            2 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    0.0f
                )
            }
            3 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    1.0f,
                    TgMotion.tween(260, TgMotion.Std)
                )
            }
            4 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    1.0f,
                    TgMotion.tween(300)
                )
            }
            // TweenSpec takes duration, delay and easing, so this runs 300 ms after a 60 ms pause
            // and finishes 360 ms after the call; case 6 differs only in its 30 ms delay.
            5 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    1.0f,
                    TweenSpec(300, 60, TgMotion.Pop)
                )
            }
            6 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    1.0f,
                    TweenSpec(300, 30, TgMotion.Pop)
                )
            }
            // This is the shortest forward settle: a 120 ms tween after a 30 ms delay, 150 ms in
            // total.
            7 -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    1.0f,
                    TweenSpec(120, 30, TgMotion.Std)
                )
            }
            else -> {
                (this.predictiveBackProgress as Animatable<Float, AnimationVector1D>).animateTo(
                    0.0f,
                    TgMotion.tween(180)
                )
            }
        }
    }
}
