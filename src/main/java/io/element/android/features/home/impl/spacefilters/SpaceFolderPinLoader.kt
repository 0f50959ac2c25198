package io.element.android.features.home.impl.spacefilters

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Density
import androidx.core.content.res.CamColor
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import coil3.toBitmap
import io.element.android.libraries.designsystem.components.LocationPinRenderer
import io.element.android.libraries.designsystem.components.PinColors
import io.element.android.libraries.designsystem.components.PinVariant

/**
 * Loads the folder pin bitmap. A bitmap already held in the image loader's memory cache under [url], [variant], [colors]
 * and [density] is used directly; otherwise the pin is rendered with [LocationPinRenderer] and stored in the memory cache
 * under the same key.
 */
internal suspend fun loadSpaceFolderPin(
    context: Context,
    url: String,
    density: Density,
    variant: PinVariant,
    colors: PinColors,
    produceScope: ProduceStateScope<ImageBitmap?>,
) {
    // The same extras, describing variant, colors and density, build both the key and the stored
    // value, so a later lookup matches what is stored here.
    val extras = mapOf(
        "variant" to variant.toString(),
        "colors" to colors.toString(),
        "density" to density.density.toString(),
        "fontScale" to density.fontScale.toString(),
    )
    val loader = SingletonImageLoader.get(context)
    val memoryKey = MemoryCache.Key(url, extras)
    val memoryCache = loader.memoryCache
    // With no memory cache, every call renders the pin and nothing is stored.
    val memoryHit = memoryCache?.get(memoryKey)
    if (memoryHit != null) {
        produceScope.value = memoryHit.image.toBitmap().asImageBitmap()
        return
    }
    val renderToken = CamColor(density)
    val avatar = LocationPinRenderer.loadAvatarImage(variant, context, loader)
    val rendered = LocationPinRenderer.renderPin(variant, colors, renderToken, avatar)
    // The key depends on url, variant, colors and density, so a later hit returns a pin rendered
    // with the same inputs.
    loader.memoryCache?.set(memoryKey, MemoryCache.Value(BitmapImage(rendered), extras))
    produceScope.value = rendered.asImageBitmap()
}
