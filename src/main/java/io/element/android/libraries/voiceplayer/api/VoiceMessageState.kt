package io.element.android.libraries.voiceplayer.api

/**
 * A voice message in the timeline: its play [button], how far playback is ([progress], 0 to 1) and
 * the [time] shown (its length, or where playback stands once started).
 */
data class VoiceMessageState(
    val button: Button,
    val progress: Float,
    val time: String,
    val eventSink: (VoiceMessageEvents) -> Unit,
) {
    enum class Button { Play, Pause, Downloading, Retry }
}

sealed interface VoiceMessageEvents {
    data object PlayPause : VoiceMessageEvents

    /** Moves playback to [percentage] (0 to 1) of the message. */
    data class Seek(val percentage: Float) : VoiceMessageEvents
}
