package io.element.android.features.gifs.impl

import kotlinx.serialization.Serializable

/**
 * Data class representing a stored gif and the appropriate metadata.
 */
@Serializable
data class StoredGif(
    val id: String,
    val description: String = "",
    val url: String,
    val previewUrl: String,
    val width: Long? = null,
    val height: Long? = null,
    val size: Long? = null
)
