package io.element.android.libraries.textcomposer.model

/** What the recorded voice message's player is asked: play, pause, or move to [Seek.position] (0 to 1) of it. */
sealed interface VoiceMessagePlayerEvent {
    data object Play : VoiceMessagePlayerEvent
    data object Pause : VoiceMessagePlayerEvent
    data class Seek(val position: Float) : VoiceMessagePlayerEvent
}
