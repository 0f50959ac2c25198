package io.element.android.features.gifs.impl

/** A GIF the search service found (or a recent one): its full [url] and a [previewUrl] for the grid. */
data class Gif(
    val id: String,
    val description: String,
    val url: String,
    val previewUrl: String,
    val width: Long? = null,
    val height: Long? = null,
    val size: Long? = null,
)
