package io.element.android.libraries.designsystem.components.glass

import androidx.compose.ui.Modifier
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/** Marks this content as what the frosted-glass bars over it blur. */
fun Modifier.tgGlassSource(state: HazeState): Modifier = hazeSource(state)
