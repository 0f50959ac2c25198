/*
 * Holds what the media storage settings show: nullable image cache text and media usage, loading
 * and clearing flags, a byte-size formatter, and the music auto-download choice, with callbacks to
 * change it and to clear the media cache.
 */
package io.element.android.features.preferences.impl.category

import io.element.android.libraries.matrix.api.media.MediaCacheUsage
import io.element.android.libraries.musicplayer.api.MusicAutoDownload

data class MediaStorageState(
    val imageCache: String?,
    val usage: MediaCacheUsage?,
    val isLoading: Boolean,
    val isClearing: Boolean,
    val formatSize: (Long) -> String,
    val musicAutoDownload: MusicAutoDownload,
    val onMusicAutoDownloadChange: (MusicAutoDownload) -> Unit,
    val clearMediaCache: () -> Unit,
)
