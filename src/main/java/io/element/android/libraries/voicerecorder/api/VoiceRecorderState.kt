package io.element.android.libraries.voicerecorder.api

import java.io.File
import kotlin.time.Duration

/** The voice recorder: not recording, recording (for [Recording.elapsedTime]), or done with a recording in [Finished.file]. */
sealed interface VoiceRecorderState {
    data object Idle : VoiceRecorderState

    data class Recording(val elapsedTime: Duration) : VoiceRecorderState

    data class Finished(val file: File, val mimeType: String, val waveform: List<Float>, val duration: Duration) : VoiceRecorderState
}
