package io.element.android.call.impl

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.audio.CallAudioDeviceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The call's audio route: the device's outputs ([devices], from the AudioManager) and the one the
 * call plays through ([selected]).
 */
class CallAudioDeviceController(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val _selected = MutableStateFlow<CallAudioDevice?>(null)
    val selected: StateFlow<CallAudioDevice?> = _selected

    /** The outputs a call can use, as the AudioManager lists them now. */
    fun devices(): List<CallAudioDevice> =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull { info ->
            typeOf(info.type)?.let { CallAudioDevice(info.id, it, info.productName?.toString()) }
        }

    /** The route now: the selected device, else the speaker or the earpiece as the speakerphone is on or off. */
    fun current(devices: List<CallAudioDevice>): CallAudioDevice? =
        _selected.value?.takeIf { it in devices }
            ?: devices.firstOrNull { it.type == if (audioManager.isSpeakerphoneOn) CallAudioDeviceType.SPEAKER else CallAudioDeviceType.EARPIECE }

    /** Routes the call's audio to [device]. */
    fun select(device: CallAudioDevice) {
        audioManager.isSpeakerphoneOn = device.type == CallAudioDeviceType.SPEAKER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val candidates = audioManager.availableCommunicationDevices
            (candidates.firstOrNull { it.id == device.id } ?: candidates.firstOrNull { typeOf(it.type) == device.type })
                ?.let { audioManager.setCommunicationDevice(it) }
        } else if (device.type == CallAudioDeviceType.BLUETOOTH) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        _selected.value = device
    }

    private fun typeOf(type: Int): CallAudioDeviceType? = when (type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> CallAudioDeviceType.EARPIECE
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> CallAudioDeviceType.SPEAKER
        AudioDeviceInfo.TYPE_WIRED_HEADSET -> CallAudioDeviceType.WIRED_HEADSET
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> CallAudioDeviceType.WIRED_HEADPHONES
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> CallAudioDeviceType.BLUETOOTH
        AudioDeviceInfo.TYPE_USB_HEADSET -> CallAudioDeviceType.USB_HEADSET
        AudioDeviceInfo.TYPE_USB_DEVICE -> CallAudioDeviceType.USB_DEVICE
        AudioDeviceInfo.TYPE_USB_ACCESSORY -> CallAudioDeviceType.USB_ACCESSORY
        else -> null
    }
}
