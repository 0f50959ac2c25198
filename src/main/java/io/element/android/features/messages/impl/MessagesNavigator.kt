package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.libraries.matrix.api.core.EventId
import kotlinx.collections.immutable.ImmutableList

/** What the chat's presenters ask of the screen's flow (the attachments preview). */
interface MessagesNavigator {
    /** Opens the preview of [attachments], which will answer [inReplyToEventId] (null: none). */
    fun navigateToPreviewAttachments(inReplyToEventId: EventId?, attachments: ImmutableList<Attachment>)
}
