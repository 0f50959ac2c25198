/*
 * Serializable response body listing devices; when the devices field is missing, it decodes as an
 * empty list.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class DevicesResponse(
    val devices: List<DeviceJson> = emptyList(),
)
