/*
 * Serializable request pairing a required code with a device name, whose serialized key is
 * device_name.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RedeemLoginRequest(
    val code: String,
    @SerialName("device_name") val deviceName: String,
)
