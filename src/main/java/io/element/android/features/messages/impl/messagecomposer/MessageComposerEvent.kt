/*
 * Lists, as one closed set, the actions a message composer handles: sending text, mode changes,
 * typing notices, gallery media preview and sending, text formatting and mention suggestions.
 */
package io.element.android.features.messages.impl.messagecomposer

import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.Suggestion

/**
 * Being sealed, every implementation is declared here, so a when over an event can be exhaustive
 * without an else branch.
 */
sealed interface MessageComposerEvent {
    data object SendMessage : MessageComposerEvent
    /** Starts a reply or an edit. */
    data class SetMode(val composerMode: MessageComposerMode) : MessageComposerEvent
    data object CloseSpecialMode : MessageComposerEvent
    /**
     * One event carries both the start and the stop of typing, told apart by isTyping.
     */
    data class TypingNotice(val isTyping: Boolean) : MessageComposerEvent
    data class UpdateAttachmentCaption(val caption: String) : MessageComposerEvent
    data class PreviewGalleryMedia(
        val media: List<GalleryMedia>,
        val restoreSelection: List<GalleryMedia>,
        val caption: String,
        val isSheetExpanded: Boolean,
        val highQuality: Boolean,
    ) : MessageComposerEvent

    /**
     * Unlike the preview event, the caption here may be null, and compress is a flag separate from
     * the preview's highQuality.
     */
    data class SendGalleryMedia(
        val media: List<GalleryMedia>,
        val caption: String?,
        val compress: Boolean,
    ) : MessageComposerEvent

    data class ToggleTextFormatting(val enabled: Boolean) : MessageComposerEvent

    // --- mentions: the word being typed asks for suggestions (null: none); a chosen one goes in its place
    data class SuggestionReceived(val suggestion: Suggestion?) : MessageComposerEvent
    data class InsertSuggestion(val resolvedSuggestion: ResolvedSuggestion) : MessageComposerEvent
}
