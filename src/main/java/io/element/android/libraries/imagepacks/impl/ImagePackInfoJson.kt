package io.element.android.libraries.imagepacks.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "pack" part of a saved pack: its name and avatar.
 */
@Serializable
internal data class ImagePackInfoJson(
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
)
