/*
 * Reports the byte size of the shared Coil image loader's disk cache as a suspend function value.
 * The loader is found through the compressor's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.preferences.impl.category

import coil3.SingletonImageLoader
import coil3.disk.RealDiskCache
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import kotlinx.coroutines.CoroutineScope

internal class ImageCacheSizeLambda(
    private val compressor: ImageCompressor,
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        // A loader without a disk cache gives null here, so the result falls back to 0L.
        val diskCache =
            SingletonImageLoader
                .get(compressor.context)
                .diskCache as RealDiskCache?
        // The disk cache's size initializes the cache first, under the cache's own lock.
        return diskCache?.size ?: 0L
    }
}
