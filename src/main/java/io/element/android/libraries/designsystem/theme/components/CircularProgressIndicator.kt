package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An indeterminate spinner in the theme's colours. */
@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier) {
    androidx.compose.material3.CircularProgressIndicator(modifier = modifier)
}

/** An indeterminate spinner in [color] (the audio item's). */
@Composable
fun CircularProgressIndicator(modifier: Modifier, color: androidx.compose.ui.graphics.Color) {
    androidx.compose.material3.CircularProgressIndicator(modifier = modifier, color = color)
}

/** An indeterminate spinner in [color] with a [strokeWidth] ring (the music sheet's profile button). */
@Composable
fun CircularProgressIndicator(color: androidx.compose.ui.graphics.Color, strokeWidth: androidx.compose.ui.unit.Dp, modifier: Modifier = Modifier) {
    androidx.compose.material3.CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
}
