/*
 * Events that a VoiceMessageComposerState's eventSink takes: recorder and player events wrapped
 * from the text composer model, and three commands that carry no data.
 */
package io.element.android.features.messages.api.timeline.voicemessages.composer

import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent

/** What the composer asks of its voice message. */
sealed interface VoiceMessageComposerEvents {
    data class RecorderEvent(val recorderEvent: VoiceMessageRecorderEvent) : VoiceMessageComposerEvents
    data class PlayerEvent(val playerEvent: VoiceMessagePlayerEvent) : VoiceMessageComposerEvents
    data object SendVoiceMessage : VoiceMessageComposerEvents
    data object DeleteVoiceMessage : VoiceMessageComposerEvents
    /**
     * Ends the rationale that showPermissionRationaleDialog flags.
     */
    data object DismissPermissionsRationale : VoiceMessageComposerEvents
}
