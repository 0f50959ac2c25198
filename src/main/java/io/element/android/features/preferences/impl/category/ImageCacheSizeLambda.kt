package io.element.android.features.preferences.impl.category

import coil3.SingletonImageLoader
import coil3.disk.RealDiskCache
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import kotlinx.coroutines.CoroutineScope

internal class ImageCacheSizeLambda(
    private val compressor: ImageCompressor,
) : suspend (CoroutineScope) -> Long {
    /**
     * Returns 0 when the image loader has no disk cache configured.
     */
    override suspend fun invoke(scope: CoroutineScope): Long {
        val diskCache =
            SingletonImageLoader
                .get(compressor.context)
                .options.diskCacheLazy.value as RealDiskCache?
        // The disk cache has to be initialized before its size can be read.
        return diskCache?.let { cache ->
            synchronized(cache.cache.lock) {
                // Both calls hold the cache's own lock, so the size is read from the state that
                // initialize just set up.
                cache.cache.initialize()
                cache.cache.size
            }
        } ?: 0L
    }
}
