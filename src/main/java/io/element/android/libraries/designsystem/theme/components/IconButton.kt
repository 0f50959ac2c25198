/*
 * Wraps material3's IconButton and passes every argument through except the colours. When the
 * caller gives none, it builds icon button colours from the theme, using iconDisabled for the
 * disabled state.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.compound.theme.ElementTheme

/** Material3 icon button whose content takes the theme's primary icon colour by default. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors? = null,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    // A caller's colors replace this default entirely, so that caller must also set the disabled
    // content colour.
    androidx.compose.material3.IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors ?: IconButtonDefaults.iconButtonColors(
            contentColor = ElementTheme.colors.iconPrimary,
            disabledContentColor = ElementTheme.colors.iconDisabled,
        ),
        interactionSource = interactionSource,
        content = content,
    )
}
