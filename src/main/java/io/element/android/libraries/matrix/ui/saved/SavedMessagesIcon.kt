/*
 * Builds a single closed white path on a 24-unit viewport that matches the 24 dp default size, so
 * one path unit is drawn as one dp.
 */
package io.element.android.libraries.matrix.ui.saved

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** The bookmark glyph of the saved-messages avatar ([SavedMessagesAvatar.png] draws the same path) as a 24 dp icon. */
fun savedMessagesIcon(): ImageVector =
    ImageVector.Builder(name = "SavedMessages", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .path(fill = SolidColor(Color.White)) {
            // The flat top runs from x 7 to 17, and each top corner is a quadratic curve of radius
            // 2.
            moveTo(7f, 2f)
            lineTo(17f, 2f)
            quadTo(19f, 2f, 19f, 4f)
            lineTo(19f, 22f)
            // Both sides come down to y 22 and meet at (12, 17), cutting the bookmark's notch 5
            // units deep.
            lineTo(12f, 17f)
            lineTo(5f, 22f)
            lineTo(5f, 4f)
            quadTo(5f, 2f, 7f, 2f)
            close()
        }
        .build()
