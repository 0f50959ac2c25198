package io.element.android.libraries.matrix.api.timeline.item.event

import io.element.android.libraries.matrix.api.core.EventId

/** What an event holds. */
sealed interface EventContent

/** An m.room.message; [inReplyTo] is the event it answers, [threadInfo] its thread's root. */
data class MessageContent(
    val body: String,
    val inReplyTo: EventId?,
    val isEdited: Boolean,
    val threadInfo: EventId?,
    val type: MessageType,
) : EventContent

/** A redacted message: its content is gone. */
data object RedactedContent : EventContent

/** An event of a type the timeline doesn't show. */
data object UnknownContent : EventContent

sealed interface MessageType

/** A text message; [formatted] is its HTML form when it has one. */
data class TextMessageType(val body: String, val formatted: String?) : MessageType
