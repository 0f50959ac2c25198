/*
 * Replays a SaturationValuePanel call with the arguments captured at construction, taking only the
 * composer from each invocation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.preferences.impl.advanced

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChatWallpaperSaturationValuePanelLambda(
    private val hue: Float,
    private val saturation: Float,
    private val value: Float,
    private val color: Long,
    private val onChange: (Float, Float) -> Unit,
    changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // p2 is not read; the flags passed on come from updateChangedFlags alone.
        val composer = p1 as Composer
        val updateChangedFlags = updateChangedFlags(24577)
        SaturationValuePanel(
            hue,
            saturation,
            value,
            color,
            onChange,
            composer,
            updateChangedFlags,
        )
        return Unit
    }
}
