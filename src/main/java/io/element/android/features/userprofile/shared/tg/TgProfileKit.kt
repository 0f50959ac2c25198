@file:JvmName("TgProfileKitKt")

package io.element.android.features.userprofile.shared.tg

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** One button of a profile's action row: [label] under [icon]. */
class TgProfileAction(
    val label: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)

/** The profile's avatar expansion; [connection] sees the body's scroll before the column takes it. */
class TgAvatarExpandState {
    val connection: NestedScrollConnection = object : NestedScrollConnection {}
}

@Composable
fun rememberTgAvatarExpandState(): TgAvatarExpandState = remember { TgAvatarExpandState() }

/** A rounded card of the profile's body. */
@Composable
fun TgProfileCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = ElementTheme.colors.bgSubtleSecondary,
    ) {
        Column { content() }
    }
}

/** The profile's action row: one button per action, side by side. */
@Composable
fun TgProfileActions(actions: List<TgProfileAction>, modifier: Modifier? = null) {
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        actions.forEach { action ->
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                color = ElementTheme.colors.bgSubtleSecondary,
            ) {
                Column(
                    modifier = Modifier.clickable(onClick = action.onClick).padding(vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(action.icon, contentDescription = null)
                    Text(action.label, style = ElementTheme.typography.fontBodySmMedium)
                }
            }
        }
    }
}
