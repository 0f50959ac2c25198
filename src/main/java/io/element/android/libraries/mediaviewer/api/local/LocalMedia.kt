package io.element.android.libraries.mediaviewer.api.local

import android.net.Uri
import io.element.android.libraries.mediaviewer.api.MediaInfo

/** A piece of media on the device: where it is ([uri]) and what it is ([info]). */
data class LocalMedia(
    val uri: Uri,
    val info: MediaInfo,
)
