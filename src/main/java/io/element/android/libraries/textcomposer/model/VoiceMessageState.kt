package io.element.android.libraries.textcomposer.model

/** The composer's voice message: none yet ([Idle]). */
sealed interface VoiceMessageState {
    data object Idle : VoiceMessageState
}
