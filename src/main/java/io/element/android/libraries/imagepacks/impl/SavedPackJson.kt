/*
 * Serializable form of one saved image pack; every field has a default, so JSON missing a key
 * still decodes.
 */
package io.element.android.libraries.imagepacks.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class SavedPackJson(
    val slug: String = "",
    val images: Map<String, ImagePackImageJson> = mapOf(),
    val pack: ImagePackInfoJson? = null,
)
