/*
 * Serializable request body that names one device by its id, serialized under the key device_id
 * instead of deviceId.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EndSessionRequest(
    @SerialName("device_id") val deviceId: String,
)
