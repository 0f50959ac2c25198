/*
 * Combines easing, spacing alignment, a checkbox style and a no-op cancellation handle in one
 * class whose `$r8$classId` selects the behavior. It also holds static helpers that throw
 * formatted errors, return fixed BlendMode values, cast platform objects or read the device SoC
 * model. The easing returns the bounce curve only for id 9, and the alignment centers only for id
 * 11. Other ids fall back to identity easing or start alignment.
 */
package androidx.camera.video

import android.app.RemoteAction
import android.graphics.BlendMode
import android.os.Build
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Easing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CheckboxStyle
import androidx.compose.runtime.CancellationHandle
import androidx.compose.ui.unit.LayoutDirection
import java.util.ConcurrentModificationException

class `Recorder$$ExternalSyntheticLambda5`(
    @JvmField val `$r8$classId`: Int,
) : Easing, Arrangement.SpacingAlignmentCalculator, CheckboxStyle, CancellationHandle {

    /**
     * Example for size 7: id 11 gives round(3.5) = 4; otherwise Ltr gives 0 and Rtl gives round(2
     * × 3.5) = 7, the far edge.
     */
    override fun align(size: Int, layoutDirection: LayoutDirection): Int =
        when (`$r8$classId`) {
            // Centered (bias 0).
            11 -> Math.round((1.0f + 0.0f) * ((size + 0) / 2.0f))
            // Start-aligned: bias -1 for left-to-right, flipped for right-to-left.
            else -> Math.round((1.0f + (if (layoutDirection == LayoutDirection.Ltr) -1.0f else 1.0f)) * (size / 2.0f))
        }

    /**
     * Cancelling does nothing, for every id.
     */
    override fun cancel() {}

    override fun transform(fraction: Float): Float =
        when (`$r8$classId`) {
            // Bounce easing.
            9 -> {
                val result: Float
                // Four parabolas, each scaled by 7.5625, with rising offsets. Example: fraction
                // 0.2 gives 7.5625 × 0.04 = 0.3025, and fraction 1.0 gives about 0.015625 +
                // 0.984375 = 1.0.
                if (fraction < 0.36363637f) {
                    result = 7.5625f * fraction * fraction
                } else {
                    val curve: Float
                    val offset: Float
                    if (fraction < 0.72727275f) {
                        val shifted = fraction - 0.54545456f
                        curve = 7.5625f * shifted * shifted
                        offset = 0.75f
                    } else if (fraction < 0.90909094f) {
                        val shifted = fraction - 0.8181818f
                        curve = 7.5625f * shifted * shifted
                        offset = 0.9375f
                    } else {
                        val shifted = fraction - 0.95454544f
                        curve = 7.5625f * shifted * shifted
                        offset = 0.984375f
                    }
                    result = curve + offset
                }
                result
            }

            else -> fraction
        }

    companion object {
        /**
         * Each helper that takes a prefix puts the prefix first and the value after it in the
         * message; a null value appends the text null.
         */
        @JvmStatic
        fun m(value: Any?, prefix: String) {
            throw AssertionError(StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun `m$1`(value: Any?, prefix: String) {
            val message = StringBuilder(prefix).append(value).toString()
            throw AssertionError(message)
        }

        @JvmStatic
        fun `m$2`(value: Any?, prefix: String) {
            val message = StringBuilder(prefix).append(value).toString()
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun `m$3`(): BlendMode = BlendMode.HARD_LIGHT

        @JvmStatic
        fun `m$4`(): BlendMode = BlendMode.SOFT_LIGHT

        @JvmStatic
        fun `m$5`(): BlendMode = BlendMode.DIFFERENCE

        @JvmStatic
        fun `m$6`(): BlendMode = BlendMode.EXCLUSION

        @JvmStatic
        fun m(): BlendMode = BlendMode.CLEAR

        @JvmStatic
        fun `m$1`(): BlendMode = BlendMode.COLOR_BURN

        @JvmStatic
        fun `m$2`(): BlendMode = BlendMode.SRC

        /**
         * These casts pass null through and throw ClassCastException for a non-null value of
         * another type.
         */
        @JvmStatic
        fun m(value: Any?): AutofillManager? = value as AutofillManager?

        @JvmStatic
        fun m_2(value: Any?): AutofillValue? = value as AutofillValue?

        @JvmStatic
        fun m_3(value: Any?): TextClassifier? = value as TextClassifier?

        @JvmStatic
        fun m_4(): Class<*> = AutofillManager::class.java

        @JvmStatic
        fun m_5(): String = Build.SOC_MODEL

        @JvmStatic
        fun m_6() {
            // Throws every time, with no message.
            throw ConcurrentModificationException()
        }

        /**
         * Always throws IllegalStateException whose message is the value's toString.
         */
        @JvmStatic
        fun m_7(value: Any) {
            val message = value.toString()
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun m_8(value: Any?): RemoteAction? = value as RemoteAction?
    }
}
