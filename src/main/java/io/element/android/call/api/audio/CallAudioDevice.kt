package io.element.android.call.api.audio

/**
 * An audio output the call can be routed to: the platform's device [id], its [type] and, when the
 * platform gives one, its product [name].
 */
data class CallAudioDevice(
    val id: Int,
    val type: CallAudioDeviceType,
    val name: String?,
)
