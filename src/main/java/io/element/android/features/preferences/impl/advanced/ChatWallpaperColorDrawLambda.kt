/*
 * Paints a color picker's saturation/value square into a DrawScope and marks the current choice on
 * it. Two full-size gradients are layered so that horizontal position encodes saturation and
 * vertical position encodes value. The marker is placed from those same two fractions, so it sits
 * where a tap would pick them.
 */
package io.element.android.features.preferences.impl.advanced

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * hue goes to Color.hsv, which expects degrees from 0 to 360; saturation and value are fractions
 * from 0 to 1 that place the marker.
 */
class ChatWallpaperColorDrawLambda(
    private val hue: Float,
    private val saturation: Float,
    private val value: Float,
    private val color: Long,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Saturation from left to right, value from top to bottom
            drawRect(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color.White,
                        Color.hsv(hue, 1.0f, 1.0f),
                    ),
                ),
            )
            // Laid over the first gradient, this leaves the top untouched and fades to black at
            // the bottom, so value drops going down.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Black,
                    ),
                ),
            )
            val x: Float = size.width * saturation
            // Value 1 sits at the top. On a 200×100 area, saturation 0.5 and value 0.25 put the
            // marker at (100, 75).
            val y: Float = (1.0f - value) * size.height
            // Selection marker: white ring filled with the selected color
            drawCircle(
                color = Color.White,
                radius = 9.dp.toPx(),
                center = Offset(x, y),
                style = Stroke(width = 3.dp.toPx()),
            )
            drawCircle(
                color = Color(color.toULong()),
                radius = 7.dp.toPx(),
                center = Offset(x, y),
            )
        }
    }
}
