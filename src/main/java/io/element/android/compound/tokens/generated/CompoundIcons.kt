package io.element.android.compound.tokens.generated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The icons the app shows. Each one is a placeholder shape on a 24 by 24 grid (the real artwork
 * is not part of this build), built once and tinted by the Icon that draws it.
 */
object CompoundIcons {
    private val circle by lazy { placeholder("circle") { moveTo(12f, 4f); arcToRelative(8f, 8f, 0f, true, true, 0f, 16f); arcToRelative(8f, 8f, 0f, true, true, 0f, -16f); close() } }
    private val square by lazy { placeholder("square") { moveTo(5f, 5f); lineTo(19f, 5f); lineTo(19f, 19f); lineTo(5f, 19f); close() } }

    fun Chat(): ImageVector = square
    fun ChevronRight(): ImageVector = square
    fun Close(): ImageVector = square
    fun MicOn(): ImageVector = circle
    fun PauseSolid(): ImageVector = square
    fun PlaySolid(): ImageVector = circle
    fun Search(): ImageVector = circle
    fun Send(): ImageVector = circle
    fun User(): ImageVector = circle

    private fun placeholder(name: String, shape: androidx.compose.ui.graphics.vector.PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
            .path(fill = SolidColor(Color.Black), pathBuilder = shape)
            .build()
}
