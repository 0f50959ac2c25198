package io.element.android.libraries.musicplayer.api

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The fraction of the bar at pointer position [x]. The bar is inset by the thumb radius on each
 * side (see [MusicSeekBarDrawLambda]), so x = thumbPx is 0 and x = width - thumbPx is 1; positions
 * outside the bar are clamped.
 */
internal fun fractionAt(x: Float, thumbPx: Float, width: Int): Float {
    val barWidth = width - thumbPx * 2f
    if (barWidth <= 0f) return 0f
    return ((x - thumbPx) / barWidth).coerceIn(0f, 1f)
}

/**
 * A seek bar at [fraction]: a drag reports each fraction to [onValueChange] and ends with
 * [onValueChangeFinished]; a tap reports its fraction, then finishes. Disabled, it shows no thumb
 * and takes no gestures.
 */
@Composable
fun MusicSeekBar(
    fraction: Float,
    activeColor: Color,
    inactiveColor: Color,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = 12.dp,
) {
    val thumbRadius = height / 2
    val progress = remember { mutableStateOf(fraction) }
    progress.value = fraction
    val seekChange = remember { mutableStateOf<(Float) -> Unit>({}) }
    val seekFinish = remember { mutableStateOf<(Float) -> Unit>({}) }
    seekChange.value = onValueChange
    seekFinish.value = { f -> onValueChange(f); onValueChangeFinished() }
    val gestures = if (enabled) {
        Modifier
            .pointerInput(thumbRadius, MusicSeekBarTapGestures(thumbRadius, seekFinish))
            .pointerInput(thumbRadius, MusicSeekBarDragGestures(thumbRadius, seekChange, seekFinish, progress))
    } else {
        Modifier
    }
    Spacer(
        modifier
            .fillMaxWidth()
            .height(height * 2)
            .then(gestures)
            .drawBehind(MusicSeekBarDrawLambda(thumbRadius, inactiveColor, activeColor, enabled, progress)),
    )
}
