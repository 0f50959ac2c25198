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

// --- polls
/**
 * An m.poll.start with the votes cast so far: [votes] maps each answer id to the members who chose
 * it (each member's latest response before the end counts); [endTime] is set once the poll has ended.
 */
data class PollContent(
    val question: String,
    val kind: io.element.android.libraries.matrix.api.poll.PollKind,
    val maxSelections: Int,
    val answers: List<io.element.android.libraries.matrix.api.poll.PollAnswer>,
    val votes: Map<String, List<io.element.android.libraries.matrix.api.core.UserId>>,
    val endTime: Long?,
) : EventContent
// --- end of polls

// --- call notices
/** A call notice (an RTC notification) that rings the room's members for a voice ([isVoiceCall]) or a video call. */
data class RtcNotificationContent(val isVoiceCall: Boolean) : EventContent
// --- end of call notices
// --- media
/** An m.image: its [filename], [caption] when it has one, and where the media repository keeps it ([url]). */
data class ImageMessageType(val filename: String, val caption: String?, val url: String, val mimeType: String?) : MessageType
// --- end of media
// --- music
/** An m.audio: its [filename], where the media repository keeps it ([url]), its type, size and length in ms. */
data class AudioMessageType(val filename: String, val url: String, val mimeType: String?, val size: Long?, val durationMs: Long?) : MessageType
// --- end of music
// --- stickers
/** An m.sticker: the pack image at [url] described by [body]. */
data class StickerContent(val body: String, val url: String, val mimeType: String?) : EventContent
// --- end of stickers
// --- video circles
/** An m.video: its [filename], where the media repository keeps it ([url]), and its type. */
data class VideoMessageType(val filename: String, val url: String, val mimeType: String?) : MessageType
// --- end of video circles
// --- profile media tabs
/** An m.file: its [filename], where the media repository keeps it ([url]), its type and size. */
data class FileMessageType(val filename: String, val url: String, val mimeType: String?, val size: Long?) : MessageType
// --- end of profile media tabs
