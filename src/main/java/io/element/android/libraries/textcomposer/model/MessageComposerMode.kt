package io.element.android.libraries.textcomposer.model

import io.element.android.libraries.matrix.api.core.EventId

/** What the composer's message will be: a new one, or (a special mode) a reply or an edit of [Special.eventId]. */
sealed interface MessageComposerMode {
    data object Normal : MessageComposerMode

    /** The caption of media in the attachments preview. */
    data object Attachment : MessageComposerMode

    sealed interface Special : MessageComposerMode {
        val eventId: EventId
    }

    /** An answer to [eventId], from [senderName], whose text is [text]. */
    data class Reply(override val eventId: EventId, val senderName: String, val text: String) : Special

    /** A new text for our message [eventId], which read [content]. */
    data class Edit(override val eventId: EventId, val content: String) : Special
}
