/*
 * Builds a MediaStorageState for the data and storage page. It measures the image cache once on
 * first composition, and offers a clear action that deletes the cache and measures again. It also
 * mirrors the music auto-download settings from their store's flow and writes changes straight
 * back to the store.
 */
package io.element.android.features.preferences.impl.category

import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore
import kotlinx.coroutines.launch

/**
 * The data and storage category: the image cache's size on disk ([ImageCacheSizeLambda]) and its clearing
 * ([ImageCacheClearLambda]), and the music's automatic download (network and size limit).
 */
class MediaStoragePresenter(
    private val imageCompressor: ImageCompressor,
    private val musicAutoDownloadStore: SharedPreferencesMusicAutoDownloadStore,
) {
    @Composable
    fun present(): MediaStorageState {
        val scope = rememberCoroutineScope()
        // Null means the cache has not been measured yet: the state shows no size, and isLoading
        // stays true until the first measurement returns.
        var imageCacheSize by remember { mutableStateOf<Long?>(null) }
        var isClearing by remember { mutableStateOf(false) }
        val musicAutoDownload by musicAutoDownloadStore.settings.collectAsState()
        LaunchedEffect(Unit) { imageCacheSize = ImageCacheSizeLambda(imageCompressor).invoke(this) }
        // Sizes use the platform's short file size format, which depends on locale; 1536000 bytes
        // shows as about 1.5 MB.
        val formatSize = { size: Long -> Formatter.formatShortFileSize(imageCompressor.context, size) }
        return MediaStorageState(
            imageCache = imageCacheSize?.let(formatSize),
            usage = null,
            isLoading = imageCacheSize == null,
            isClearing = isClearing,
            formatSize = formatSize,
            musicAutoDownload = musicAutoDownload,
            onMusicAutoDownloadChange = musicAutoDownloadStore::set,
            clearMediaCache = {
                scope.launch {
                    // isClearing disables the clear button while the cache is deleted and measured
                    // again. The old size stays shown until the new measurement replaces it.
                    isClearing = true
                    ImageCacheClearLambda(imageCompressor).invoke(this)
                    imageCacheSize = ImageCacheSizeLambda(imageCompressor).invoke(this)
                    isClearing = false
                }
            },
        )
    }
}
