/*
 * Clears the shared Coil image loader's caches, which it reaches through the compressor's context,
 * as a suspend function value. The disk cache is cleared first, then the memory cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.preferences.impl.category

import coil3.SingletonImageLoader
import coil3.disk.RealDiskCache
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import kotlinx.coroutines.CoroutineScope

internal class ImageCacheClearLambda(
    private val compressor: ImageCompressor,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val context = compressor.context
        // Reaching the internal RealDiskCache type is why the file suppresses visibility checks. A
        // loader without a disk cache yields null, and the disk step is skipped.
        val diskCache =
            SingletonImageLoader
                .get(context)
                .diskCache as RealDiskCache?
        diskCache?.clear()
        // The result is Unit when a memory cache existed and was cleared, and null when the loader
        // has none.
        return SingletonImageLoader
            .get(context)
            .memoryCache
            ?.let { memoryCache ->
                memoryCache.clear()
                Unit
            }
    }
}
