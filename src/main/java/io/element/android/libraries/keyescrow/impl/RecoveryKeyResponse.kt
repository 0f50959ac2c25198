/*
 * Decodes the recovery_key field, falling back to an empty string when the JSON lacks it.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RecoveryKeyResponse(
    @SerialName("recovery_key") val recoveryKey: String = "",
)
