package io.element.android.libraries.imagepacks.impl

import kotlinx.serialization.Serializable

/**
 * One image of a saved pack, keyed by its shortcode in SavedPackJson.images.
 */
@Serializable
internal data class ImagePackImageJson(
    val url: String = "",
    val body: String? = null,
)
