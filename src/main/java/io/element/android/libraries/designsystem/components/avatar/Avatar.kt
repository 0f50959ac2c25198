/*
 * Draws a user's avatar as a circle filled with the accent colour, with the uppercase initial from
 * AvatarData in white. Its size comes from the data's AvatarSize unless a size is forced.
 */
package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.designsystem.theme.components.Text

/** What an avatar stands for. */
sealed interface AvatarType {
    /** A user: a round avatar. */
    data object User : AvatarType
}

/** An avatar of [avatarData]'s size: the initial of its name on the accent colour, round for a user. */
@Composable
fun Avatar(
    avatarData: AvatarData,
    avatarType: AvatarType,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    forcedAvatarSize: Dp? = null,
) {
    // clip comes before background so the accent fill stays inside the circle. The content
    // description is set only when one is passed, so without it the box adds no spoken label.
    Box(
        modifier = modifier
            .size(forcedAvatarSize ?: avatarData.size.dp)
            .clip(CircleShape)
            .background(ElementTheme.colors.larpgramColors.accent)
            .semantics { contentDescription?.let { this.contentDescription = it } },
        contentAlignment = Alignment.Center,
    ) {
        // The text is 40% of the drawn size and uses the same forced-or-default size as the box:
        // UserHeader at 108 dp gives 43.2 sp.
        Text(text = avatarData.initial, color = Color.White, style = ElementTheme.typography.fontBodyMdRegular.copy(fontSize = ((forcedAvatarSize ?: avatarData.size.dp).value * 0.4f).sp))
    }
}
