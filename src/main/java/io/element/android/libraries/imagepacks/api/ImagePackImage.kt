package io.element.android.libraries.imagepacks.api

import kotlinx.serialization.Serializable

/** One image of a pack: its [shortcode], its media [url] (mxc://) and [body], the text that stands for it. */
@Serializable
data class ImagePackImage(
    val shortcode: String,
    val url: String,
    val body: String,
)
