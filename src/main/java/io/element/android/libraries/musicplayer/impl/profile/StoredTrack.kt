package io.element.android.libraries.musicplayer.impl.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized representation of a track. Only `url` and `title` are required;
 * the remaining fields are optional and default to null.
 */
@Serializable
data class StoredTrack(
    val url: String,
    val title: String,
    val artist: String? = null,
    @SerialName("duration_ms")
    val durationMs: Long? = null,
    @SerialName("mimetype")
    val mimeType: String? = null,
    val size: Long? = null,
    val filename: String? = null,
    val origin: String? = null,
)
