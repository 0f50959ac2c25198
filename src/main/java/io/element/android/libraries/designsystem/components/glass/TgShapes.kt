package io.element.android.libraries.designsystem.components.glass

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The own avatar's shape. The first commit builds it as R8's `RectangleShape$1(1)`, an app shape whose
 * class is in no file; a rounded square stands for it.
 */
val TgOwnAvatarShape: Shape = RoundedCornerShape(percent = 38)

/**
 * Corner radii go top-start, top-end, bottom-end, bottom-start: 38, 44, 40, 46 dp, so no two
 * corners match.
 */
val TgLogoShape = RoundedCornerShape(38.dp, 44.dp, 40.dp, 46.dp)
