package io.element.android.libraries.textcomposer.model

/** What the record button asks of the recorder: start, stop (keep the recording) or cancel (drop it). */
sealed interface VoiceMessageRecorderEvent {
    data object Start : VoiceMessageRecorderEvent
    data object Stop : VoiceMessageRecorderEvent
    data object Cancel : VoiceMessageRecorderEvent
}
