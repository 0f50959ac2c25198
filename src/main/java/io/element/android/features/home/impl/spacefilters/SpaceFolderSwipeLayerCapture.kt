package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The folder pages drawn in this layer, as the bitmap the swipe's overlay shows (what MediaCopySenderSendCoroutine.captureAndSync calls). */
@Suppress("UNUSED_PARAMETER")
internal suspend fun GraphicsLayer.spaceFolderSwipeCapture(
    density: Density,
    layoutDirection: LayoutDirection,
    overlayBitmap: MutableState<ImageBitmap?>,
): ImageBitmap = toImageBitmap()
