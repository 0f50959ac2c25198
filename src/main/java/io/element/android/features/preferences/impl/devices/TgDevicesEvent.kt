package io.element.android.features.preferences.impl.devices

sealed interface TgDevicesEvent {
    /** Ends the session of another device of the account. */
    data class EndSession(val deviceId: String) : TgDevicesEvent
}
