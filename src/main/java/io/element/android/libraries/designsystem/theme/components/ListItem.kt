/*
 * Thin wrappers over material3's list item and horizontal divider that fix the app's colours.
 * ListItem turns each ListItemContent into a slot lambda that calls its View(). It sets a
 * transparent container, so the row shows whatever surface it sits on; the divider only defaults
 * its colour.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.list.ListItemContent

/** How a list item is coloured. */
sealed interface ListItemStyle {
    data object Default : ListItemStyle
}

/** A material3 list item in the app's colours; [onClick] makes the whole row clickable. */
@Composable
fun ListItem(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: ListItemContent? = null,
    trailingContent: ListItemContent? = null,
    style: ListItemStyle = ListItemStyle.Default,
    onClick: (() -> Unit)? = null,
) {
    // The clickable modifier is added after the caller's modifier, and only when onClick is
    // non-null, so rows without a handler get no click or ripple. A null leading or trailing
    // content becomes a null slot, which material3 leaves out.
    androidx.compose.material3.ListItem(
        headlineContent = headlineContent,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        supportingContent = supportingContent,
        leadingContent = leadingContent?.let { { it.View() } },
        trailingContent = trailingContent?.let { { it.View() } },
        colors = ListItemDefaults.colors(
            containerColor = Color.Transparent,
            headlineColor = ElementTheme.colors.textPrimary,
            supportingColor = ElementTheme.colors.textSecondary,
        ),
    )
}

/** A material3 horizontal divider, in the theme's separator colour unless [color] is given. */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = ElementTheme.colors.separatorPrimary,
) {
    androidx.compose.material3.HorizontalDivider(modifier = modifier, color = color)
}
