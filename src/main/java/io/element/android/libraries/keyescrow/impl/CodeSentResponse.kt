/*
 * Decodes the masked_email field of a response, falling back to an empty string when the field is
 * absent.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CodeSentResponse(
    @SerialName("masked_email") val maskedEmail: String = "",
)
