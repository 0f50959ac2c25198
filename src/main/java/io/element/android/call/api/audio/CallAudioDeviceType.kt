package io.element.android.call.api.audio

/**
 * The kinds of audio output a call can use.
 */
enum class CallAudioDeviceType {
    EARPIECE,
    SPEAKER,
    WIRED_HEADSET,
    WIRED_HEADPHONES,
    BLUETOOTH,
    USB_HEADSET,
    USB_DEVICE,
    USB_ACCESSORY,
}
