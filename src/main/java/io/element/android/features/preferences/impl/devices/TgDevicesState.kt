package io.element.android.features.preferences.impl.devices

/**
 * The devices screen: the account's signed-in devices as the account server lists them (null while
 * loading), which of them is this one, and whether the last call failed.
 */
data class TgDevicesState(
    val currentDeviceId: String?,
    val devices: List<TgDevice>?,
    val hasError: Boolean,
    val eventSink: (TgDevicesEvent) -> Unit,
)

/** One signed-in device of the account. */
data class TgDevice(
    val deviceId: String,
    val name: String?,
)
