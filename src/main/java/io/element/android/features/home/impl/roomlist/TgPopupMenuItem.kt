/*
 * Draws one row of a chat's context menu: a 20dp icon followed by its label, in critical colours
 * when the action is destructive and neutral colours otherwise.
 */
package io.element.android.features.home.impl.roomlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text

/** One item of a chat's context menu: its icon and label, red when it is [isDestructive]. */
@Composable
fun TgPopupMenuItem(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    isDestructive: Boolean,
) {
    // The icon takes its own tint below; only the destructive case gives the icon and the text
    // matching critical colours.
    val color = if (isDestructive) ElementTheme.colors.textCriticalPrimary else ElementTheme.colors.textPrimary
    // The row is at least 200dp wide even for short labels. clickable comes before padding, so the
    // padded area responds to taps too.
    Row(
        modifier = Modifier
            .widthIn(min = 200.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description because the clickable row merges its children's semantics,
        // so the label is what gets announced.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isDestructive) ElementTheme.colors.iconCriticalPrimary else ElementTheme.colors.iconSecondary,
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 12.dp),
            style = ElementTheme.typography.fontBodyLgRegular,
            color = color,
        )
    }
}
