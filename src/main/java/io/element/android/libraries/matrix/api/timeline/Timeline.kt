package io.element.android.libraries.matrix.api.timeline

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.item.event.EventTimelineItem
import io.element.android.libraries.matrix.api.poll.PollKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A room's timeline. */
interface Timeline : AutoCloseable {
    /** Which way a timeline loads more: older events (backwards) or newer ones (forwards). */
    enum class PaginationDirection {
        BACKWARDS,
        FORWARDS,
    }

    /** Whether a page is loading in one direction, and whether there is more to load there. */
    data class PaginationStatus(
        val isPaginating: Boolean,
        val hasMoreToLoad: Boolean,
    )

    /** The items, oldest first, after each change. */
    val timelineItems: Flow<List<MatrixTimelineItem>>

    val backwardPaginationStatus: StateFlow<PaginationStatus>

    /** Loads a page of events in [direction]; true once there is nothing more to load there. */
    suspend fun paginate(direction: PaginationDirection): Result<Boolean>

    /** Sends a text message with [body] and, when given, its formatted form [htmlBody]. */
    suspend fun sendMessage(body: String, htmlBody: String?): Result<Unit>

    /** Moves our read receipt to the latest event. */
    suspend fun markAsRead(): Result<Unit>

    /** Adds our reaction [emoji] to [eventId], or takes it back when we reacted so already. */
    suspend fun toggleReaction(emoji: String, eventId: EventId): Result<Unit>

    /** Redacts [eventId] (deletes it for everyone). */
    suspend fun redactEvent(eventId: EventId, reason: String?): Result<Unit>

    /** Replaces the text of our message [eventId]. */
    suspend fun editMessage(eventId: EventId, body: String, htmlBody: String?): Result<Unit>

    /** Sends a text message answering [eventId]. */
    suspend fun replyMessage(eventId: EventId, body: String, htmlBody: String?): Result<Unit>

    /** Pins [eventId] in the room; false when it was pinned already. */
    suspend fun pinEvent(eventId: EventId): Result<Boolean>

    /** Unpins [eventId]; false when it wasn't pinned. */
    suspend fun unpinEvent(eventId: EventId): Result<Boolean>

    /** The event [eventId] of the room, loaded or not. */
    suspend fun getEventTimelineItemByEventId(eventId: EventId): Result<EventTimelineItem>

    /** The room's pinned events, oldest pin first, after each change. */
    val pinnedEventIds: Flow<List<EventId>>
    // --- polls
    /** Which timeline a screen works on: the room's live one. */
    sealed interface Mode {
        data object Live : Mode
    }

    /** Starts a poll (m.poll.start) asking [question] with [answers]; [maxSelections] answers a member may choose. */
    suspend fun createPoll(question: String, answers: List<String>, maxSelections: Int, pollKind: PollKind): Result<Unit>

    /** Our vote in the poll started by [pollStartId]: the ids of the chosen [answers] (m.poll.response). */
    suspend fun sendPollResponse(pollStartId: EventId, answers: List<String>): Result<Unit>

    /** Ends the poll started by [pollStartId] (m.poll.end, with [text] as its fallback). */
    suspend fun endPoll(pollStartId: EventId, text: String): Result<Unit>
    // --- end of polls

    // --- media
    /**
     * Enqueues [mediaUploadInfo] on the room's send queue, with [caption] (and its HTML form
     * [formattedCaption]) and the event it answers, [inReplyToEventId].
     */
    suspend fun enqueueMedia(
        mediaUploadInfo: io.element.android.libraries.mediaupload.api.MediaUploadInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler>
    // --- end of media
    // --- voice messages
    /** Sends the recording in [file] as a voice message ([audioInfo], its [waveform] of levels 0 to 1). */
    suspend fun sendVoiceMessage(
        file: java.io.File,
        audioInfo: io.element.android.libraries.matrix.api.media.AudioInfo,
        waveform: List<Float>,
    ): Result<Unit>
    // --- end of voice messages
    // --- media copies: each send is queued; its handler waits for it
    suspend fun sendImage(
        file: java.io.File,
        thumbnailFile: java.io.File?,
        imageInfo: io.element.android.libraries.matrix.api.media.ImageInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler>

    suspend fun sendVideo(
        file: java.io.File,
        thumbnailFile: java.io.File?,
        videoInfo: io.element.android.libraries.matrix.api.media.VideoInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler>

    suspend fun sendFile(
        file: java.io.File,
        fileInfo: io.element.android.libraries.matrix.api.media.FileInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler>

    suspend fun sendAudio(
        file: java.io.File,
        audioInfo: io.element.android.libraries.matrix.api.media.AudioInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler>
    // --- end of media copies
}
