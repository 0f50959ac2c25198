/*
 * A pass-through to material3's surface that defaults to a rectangular, flat surface on the canvas
 * colour.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme

/** A material3 surface in the app's colours. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = ElementTheme.colors.bgCanvasDefault,
    shadowElevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // With the default shadowElevation of 0.dp no shadow is drawn; a non-rectangular shape also
    // clips the content.
    androidx.compose.material3.Surface(modifier = modifier, shape = shape, color = color, shadowElevation = shadowElevation, content = content)
}
