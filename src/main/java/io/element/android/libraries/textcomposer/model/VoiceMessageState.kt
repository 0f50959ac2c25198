package io.element.android.libraries.textcomposer.model

import kotlin.time.Duration

/**
 * The composer's voice message: none yet ([Idle]), being recorded ([Recording], for [duration]), or
 * recorded and waiting to be sent ([Preview]: playing or not, at [playbackProgress] of it, [time]
 * shown; [isSending] while it goes out).
 */
sealed interface VoiceMessageState {
    data object Idle : VoiceMessageState

    data class Recording(val duration: Duration) : VoiceMessageState

    data class Preview(
        val isSending: Boolean,
        val isPlaying: Boolean,
        val playbackProgress: Float,
        val time: Duration,
    ) : VoiceMessageState
}
