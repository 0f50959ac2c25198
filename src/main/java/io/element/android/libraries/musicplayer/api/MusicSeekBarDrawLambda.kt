/*
 * Draws the seek bar: a rounded track inset by the thumb radius at each end, a filled segment up
 * to the progress fraction, and an optional thumb circle at the end of the fill. Progress is read
 * inside the draw call, so the bar reflects the state's current value each time it is drawn.
 */
package io.element.android.libraries.musicplayer.api

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lambda class for drawScope content
 */
internal class MusicSeekBarDrawLambda(
    private val thumbRadius: Dp,
    private val trackColor: Color,
    private val progressColor: Color,
    private val showThumb: Boolean,
    private val progress: MutableState<Float>,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val strokeHeight = drawScope.run { 3.dp.toPx() }
        val thumbPx = with(drawScope) { thumbRadius.toPx() }
        // Insetting by thumbPx at both ends keeps the thumb inside the canvas at progress 0 and 1.
        val barWidth = drawScope.size.width - thumbPx * 2f
        val top = (drawScope.size.height - strokeHeight) / 2f
        val corner = CornerRadius(strokeHeight / 2f)

        drawScope.drawRoundRect(
            color = trackColor,
            topLeft = Offset(thumbPx, top),
            size = Size(barWidth, strokeHeight),
            cornerRadius = corner,
        )

        // For example, with width 200px, thumb 10px and progress 0.5: barWidth is 180 and fillEnd
        // is 10 + 90 = 100.
        val fillEnd = thumbPx + barWidth * progress.value
        drawScope.drawRoundRect(
            color = progressColor,
            topLeft = Offset(thumbPx, top),
            size = Size(fillEnd - thumbPx, strokeHeight),
            cornerRadius = corner,
        )

        if (showThumb) {
            drawScope.drawCircle(
                color = progressColor,
                radius = thumbPx,
                center = Offset(fillEnd, drawScope.size.height / 2f),
            )
        }
    }
}
