package io.element.android.libraries.matrix.api.media

import kotlin.time.Duration

/** An audio file's info: its length, size in bytes and mime type, each when known. */
data class AudioInfo(
    val duration: Duration?,
    val size: Long?,
    val mimetype: String?,
)
