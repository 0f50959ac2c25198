package io.element.android.libraries.designsystem.components.glass

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/** Marks this content as what the frosted-glass bars over it blur. */
fun Modifier.tgGlassSource(state: HazeState): Modifier = hazeSource(state)

/** Frosted glass under this content: the surface colour, translucent, in [shape]. */
@Composable
fun Modifier.tgGlass(shape: Shape): Modifier =
    clip(shape).background(MaterialTheme.colorScheme.surface.copy(alpha = 0.85f), shape)

/**
 * The height of the chat's bottom overlay (the composer standing over the timeline), 0 dp where
 * none shows; snackbars and the timeline's last row keep above it.
 */
val LocalChatBottomOverlayHeight = compositionLocalOf<Dp> { 0.dp }
