/*
 * Forwards every argument to the Material3 Icon and adds only a themed default tint, so callers
 * use one Icon that follows the theme.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.compound.theme.ElementTheme

/** Material3 icon tinted with the theme's primary icon colour unless [tint] is given. */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = ElementTheme.colors.iconPrimary,
) {
    // The default tint is read from ElementTheme during composition, so it follows the active
    // theme's colours.
    androidx.compose.material3.Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}
