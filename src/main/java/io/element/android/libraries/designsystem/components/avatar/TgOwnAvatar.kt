/*
 * Draws the signed-in user's own avatar: the data's initial in white on the accent colour, clipped
 * to TgOwnAvatarShape instead of a circle.
 */
package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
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
import io.element.android.libraries.designsystem.components.glass.TgOwnAvatarShape
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * The signed-in user's own avatar, [size] wide, in [TgOwnAvatarShape]: the initial of [data] on the
 * accent colour (R8 parks its compiled form in coil3's UtilsKt as TgOwnAvatar_u8CUcSQ).
 */
@Composable
fun TgOwnAvatar(
    data: AvatarData,
    modifier: Modifier = Modifier,
    size: Dp = data.size.dp,
    contentDescription: String? = null,
) {
    // size defaults to the AvatarData's AvatarSize, but a caller can override it. Clipping before
    // the background keeps the fill inside the shape, and the description is set only when it is
    // not null.
    Box(
        modifier = modifier
            .size(size)
            .clip(TgOwnAvatarShape)
            .background(ElementTheme.colors.larpgramColors.accent)
            .semantics { contentDescription?.let { this.contentDescription = it } },
        contentAlignment = Alignment.Center,
    ) {
        // The initial is 40% of size, so the text scales with the avatar: SelectedRoom's 50 dp
        // gives 20 sp.
        Text(text = data.initial, color = Color.White, style = ElementTheme.typography.fontBodyMdRegular.copy(fontSize = (size.value * 0.4f).sp))
    }
}
