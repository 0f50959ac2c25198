package io.element.android.libraries.musicplayer.impl

import kotlinx.serialization.Serializable

/**
 * Tag overrides for a single track. Every field is independently optional and
 * is omitted from the serialized form when null.
 */
@Serializable
internal data class StoredTags(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    /** Path of the artwork image for the track. */
    val artworkPath: String? = null,
)
