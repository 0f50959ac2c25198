package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One signed-in device of the account, keyed as in EndSessionRequest and RedeemLoginRequest.
 */
@Serializable
internal data class DeviceJson(
    @SerialName("device_id") val deviceId: String = "",
    @SerialName("device_name") val deviceName: String? = null,
)
