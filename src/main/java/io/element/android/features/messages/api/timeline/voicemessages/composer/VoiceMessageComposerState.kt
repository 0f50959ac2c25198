package io.element.android.features.messages.api.timeline.voicemessages.composer

import io.element.android.libraries.textcomposer.model.VoiceMessageState

/**
 * The composer's voice message ([voiceMessageState]); [showPermissionRationaleDialog] while the
 * microphone permission was refused and the app explains why it needs it.
 */
data class VoiceMessageComposerState(
    val voiceMessageState: VoiceMessageState,
    val showPermissionRationaleDialog: Boolean,
    val eventSink: (VoiceMessageComposerEvents) -> Unit,
)
