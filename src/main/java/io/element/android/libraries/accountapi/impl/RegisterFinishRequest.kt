package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ends a registration: the code sent for [ticket] and the chosen password; the answer is a session
 * for the device named [deviceName].
 */
@Serializable
internal data class RegisterFinishRequest(
    val ticket: String,
    val code: String,
    val password: String,
    @SerialName("device_name") val deviceName: String,
)
