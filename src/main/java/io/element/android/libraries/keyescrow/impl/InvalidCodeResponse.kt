/*
 * Decodes an optional attempts_left count, which stays null when the JSON omits it.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InvalidCodeResponse(
    @SerialName("attempts_left") val attemptsLeft: Int? = null,
)
