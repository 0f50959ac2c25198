/*
 * Serializable profile content whose only field, about, decodes to null when the key is absent.
 */
package io.element.android.libraries.matrix.api.user

import kotlinx.serialization.Serializable

@Serializable
data class LarpgramProfileContent(
    val about: String? = null
)
