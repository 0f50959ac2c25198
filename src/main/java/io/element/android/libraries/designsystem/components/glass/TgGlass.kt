package io.element.android.libraries.designsystem.components.glass

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/** Marks this content as what the frosted-glass bars over it blur. */
fun Modifier.tgGlassSource(state: HazeState): Modifier = hazeSource(state)

/** Frosted glass under this content: the surface colour, translucent, in [shape]. */
@Composable
fun Modifier.tgGlass(shape: Shape): Modifier =
    clip(shape).background(MaterialTheme.colorScheme.surface.copy(alpha = 0.85f), shape)
