package io.element.android.libraries.textcomposer.model

/** What the recorded voice message's player is asked: play or pause. */
sealed interface VoiceMessagePlayerEvent {
    data object Play : VoiceMessagePlayerEvent
    data object Pause : VoiceMessagePlayerEvent
}
