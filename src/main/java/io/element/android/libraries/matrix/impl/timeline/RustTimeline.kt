/*
 * Wraps the SDK timeline of a room. A listener flow, shared with a replay of one in a child scope,
 * carries the SDK item lists. timelineItems maps those lists and combines them with a backward
 * pagination status that only paginate writes. While older events remain, a loading indicator is
 * put at the front of the list. Sends, edits, reactions, pins and polls forward to the SDK through
 * runCatchingExceptions. Media sends return a MediaUploadHandler built by sendAttachment. close
 * cancels the child scope, which ends the shared listener.
 */
package io.element.android.libraries.matrix.impl.timeline

import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.poll.PollAnswer
import io.element.android.libraries.matrix.api.poll.PollKind
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.StickerContent
import io.element.android.libraries.matrix.api.timeline.item.event.EventContent
import io.element.android.libraries.matrix.api.timeline.item.event.EventReaction
import io.element.android.libraries.matrix.api.timeline.item.event.EventTimelineItem
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.PollContent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileTimelineDetails
import io.element.android.libraries.matrix.api.timeline.item.event.RedactedContent
import io.element.android.libraries.matrix.api.timeline.item.event.RtcNotificationContent
import io.element.android.libraries.matrix.api.timeline.item.event.TextMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.UnknownContent
import io.element.android.libraries.matrix.api.timeline.item.virtual.VirtualTimelineItem
import io.element.android.libraries.matrix.api.timeline.item.TimelineItemDebugInfo
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import io.element.android.libraries.matrix.api.timeline.MediaUploadHandler
import io.element.android.libraries.matrix.api.timeline.item.event.ImageMessageType
import io.element.android.libraries.mediaupload.api.MediaUploadInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.sendImage
import org.gallarel.rustcomponents.sdk.sendVideo
import org.gallarel.rustcomponents.sdk.sendFile
import org.gallarel.rustcomponents.sdk.sendAudio
import org.gallarel.rustcomponents.sdk.sendVoiceMessage
import org.gallarel.rustcomponents.sdk.sendVideo
import io.element.android.libraries.matrix.api.timeline.item.event.VoiceMessageType
import kotlinx.serialization.json.longOrNull
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.EventSendState
import org.gallarel.rustcomponents.sdk.TimelineListener
import org.gallarel.rustcomponents.sdk.edit
import org.gallarel.rustcomponents.sdk.getEventTimelineItemByEventId
import org.gallarel.rustcomponents.sdk.messageEventContentFromHtml
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.gallarel.rustcomponents.sdk.pinEvent
import org.gallarel.rustcomponents.sdk.pinnedEventIds
import org.gallarel.rustcomponents.sdk.redactEvent
import org.gallarel.rustcomponents.sdk.sendReply
import org.gallarel.rustcomponents.sdk.toggleReaction
import org.gallarel.rustcomponents.sdk.unpinEvent
import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.EventTimelineItem as InnerEventTimelineItem
import org.gallarel.rustcomponents.sdk.PollContent as InnerPollContent
import org.gallarel.rustcomponents.sdk.PollKind as InnerPollKind
import org.gallarel.rustcomponents.sdk.Timeline as InnerTimeline
import org.gallarel.rustcomponents.sdk.TimelineItem as InnerTimelineItem
import org.gallarel.rustcomponents.sdk.sendGif
import org.gallarel.rustcomponents.sdk.sendSticker
import org.gallarel.rustcomponents.sdk.VirtualTimelineItem as InnerVirtualTimelineItem

/**
 * A room's timeline over the SDK's [InnerTimeline]. While older events can still be loaded, a loading
 * indicator comes first: showing it is what asks for the next page.
 */
class RustTimeline(
    private val inner: InnerTimeline,
    coroutineScope: CoroutineScope,
) : Timeline {
    // The timeline's own work, ended by close.
    private val timelineScope = CoroutineScope(coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext[Job]))

    /**
     * The status starts as not paginating, with more to load. The loading indicator therefore
     * shows until a page reports that the start was reached.
     */
    private val backwardPaginationStatusFlow = MutableStateFlow(Timeline.PaginationStatus(isPaginating = false, hasMoreToLoad = true))

    /**
     * This is a read-only view of the status; only paginate changes it.
     */
    override val backwardPaginationStatus: StateFlow<Timeline.PaginationStatus> = backwardPaginationStatusFlow

    /**
     * The listener exists only while timelineItems or pinnedEventIds are collected. Replay 1 gives
     * a late collector the last list at once. When collection starts again after the last
     * collector left, a new listener is added.
     */
    private val innerItems: Flow<List<InnerTimelineItem>> = callbackFlow {
        // Each SDK update delivers the whole current item list, not a diff.
        val handle = inner.addListener(object : TimelineListener {
            override fun onUpdate(items: List<InnerTimelineItem>) {
                // trySend is used because the SDK callback cannot suspend.
                trySend(items)
            }
        })
        // Cancelling the handle when sharing stops unregisters the listener from the SDK.
        awaitClose { handle.cancel() }
    }.shareIn(timelineScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * combine emits nothing until the SDK has sent its first list. After that it re-maps the whole
     * list whenever either the items or the pagination status change. For example, items
     * [DateDivider, Event at 1000] with hasMoreToLoad true become [LoadingIndicator(BACKWARDS,
     * 1000), DayDivider, Event].
     */
    override val timelineItems: Flow<List<MatrixTimelineItem>> =
        combine(innerItems, backwardPaginationStatusFlow) { items, status ->
            val mapped = items.map { it.map() }
            // Once the SDK has put a TimelineStart item in the list, no indicator is added, even
            // if the status still says more to load.
            val hasStart = mapped.any { (it as? MatrixTimelineItem.Virtual)?.virtual == VirtualTimelineItem.RoomBeginning }
            if (status.hasMoreToLoad && !hasStart) {
                // The indicator takes the time of the first event item, so it sorts with that
                // event. If the list has no events it takes the current time instead.
                val timestamp = mapped.firstNotNullOfOrNull { (it as? MatrixTimelineItem.Event)?.event?.timestamp } ?: System.currentTimeMillis()
                // The fixed UniqueId keeps the indicator's key stable across emissions.
                listOf(MatrixTimelineItem.Virtual(UniqueId("loading_indicator_backwards"), VirtualTimelineItem.LoadingIndicator(Timeline.PaginationDirection.BACKWARDS, timestamp))) + mapped
            } else {
                mapped
            }
        }

    /**
     * Succeeds with true once the start of the room has been reached. Succeeds with false while
     * older events may remain.
     */
    override suspend fun paginate(direction: Timeline.PaginationDirection): Result<Boolean> = runCatchingExceptions {
        // The live timeline is always at its newest end: only older events are loaded.
        if (direction == Timeline.PaginationDirection.FORWARDS) return@runCatchingExceptions true
        // getAndUpdate sets isPaginating and returns the old state in one atomic step. If a page
        // was already loading, this call makes no second request and only reports the current end
        // state. For example, it returns false while hasMoreToLoad is still true.
        if (backwardPaginationStatusFlow.getAndUpdate { it.copy(isPaginating = true) }.isPaginating) {
            return@runCatchingExceptions !backwardPaginationStatusFlow.value.hasMoreToLoad
        }
        try {
            // Asks for PAGINATION_SIZE (20) older events. The Boolean the SDK returns is used as
            // whether the start of the room was hit.
            val hitStart = inner.paginateBackwards(PAGINATION_SIZE.toUShort())
            // After the start is hit, hasMoreToLoad is false and timelineItems drops the
            // indicator.
            backwardPaginationStatusFlow.update { it.copy(hasMoreToLoad = !hitStart) }
            hitStart
        } finally {
            // The flag is cleared in finally, so a thrown or cancelled page does not block later
            // calls.
            backwardPaginationStatusFlow.update { it.copy(isPaginating = false) }
        }
    }

    /**
     * A non-null htmlBody builds the content from HTML with body as its plain form. Otherwise body
     * is parsed as Markdown. editMessage and replyMessage follow the same rule.
     */
    override suspend fun sendMessage(body: String, htmlBody: String?): Result<Unit> = runCatchingExceptions {
        inner.send(if (htmlBody != null) messageEventContentFromHtml(body, htmlBody) else messageEventContentFromMarkdown(body))
    }

    /**
     * Forwards the read marker to the SDK; any exception it throws becomes a failed Result.
     */
    override suspend fun markAsRead(): Result<Unit> = runCatchingExceptions {
        inner.markAsRead()
    }

    override suspend fun toggleReaction(emoji: String, eventId: EventId): Result<Unit> = runCatchingExceptions {
        // The SDK takes the event id first and the emoji second, the reverse of this method's
        // parameters.
        inner.toggleReaction(eventId.value, emoji)
    }

    override suspend fun redactEvent(eventId: EventId, reason: String?): Result<Unit> = runCatchingExceptions {
        // reason is passed through even when it is null.
        inner.redactEvent(eventId.value, reason)
    }

    override suspend fun editMessage(eventId: EventId, body: String, htmlBody: String?): Result<Unit> = runCatchingExceptions {
        // The new content replaces the message with id eventId, built by the same HTML-or-Markdown
        // rule as sendMessage.
        inner.edit(eventId.value, if (htmlBody != null) messageEventContentFromHtml(body, htmlBody) else messageEventContentFromMarkdown(body))
    }

    override suspend fun replyMessage(eventId: EventId, body: String, htmlBody: String?): Result<Unit> = runCatchingExceptions {
        // The SDK takes the content first and the event being replied to second.
        inner.sendReply(if (htmlBody != null) messageEventContentFromHtml(body, htmlBody) else messageEventContentFromMarkdown(body), eventId.value)
    }

    /**
     * The SDK's Boolean is returned inside the Result unchanged; unpinEvent does the same.
     */
    override suspend fun pinEvent(eventId: EventId): Result<Boolean> = runCatchingExceptions { inner.pinEvent(eventId.value) }

    override suspend fun unpinEvent(eventId: EventId): Result<Boolean> = runCatchingExceptions { inner.unpinEvent(eventId.value) }

    override suspend fun getEventTimelineItemByEventId(eventId: EventId): Result<EventTimelineItem> = runCatchingExceptions {
        // A failure to find or fetch the event comes back as a failed Result. Otherwise the SDK
        // item goes through the same mapping as the live items.
        inner.getEventTimelineItemByEventId(eventId.value).map()
    }

    // Every change the timeline hears (a sync) may carry the room's pinned events state.
    override val pinnedEventIds: Flow<List<EventId>> = innerItems.map { inner.pinnedEventIds().map(::EventId) }.distinctUntilChanged()

    /**
     * The scope's SupervisorJob is a child of the given scope's Job. Cancelling it ends this
     * timeline's listener and its launched work without cancelling the parent.
     */
    override fun close() = timelineScope.cancel()

    /**
     * An item that is an event becomes Event. Otherwise a DateDivider becomes DayDivider with its
     * timestamp, and TimelineStart becomes RoomBeginning.
     */
    private fun InnerTimelineItem.map(): MatrixTimelineItem {
        asEvent()?.let { return MatrixTimelineItem.Event(UniqueId(uniqueId()), it.map()) }
        return when (val virtual = asVirtual()) {
            is InnerVirtualTimelineItem.DateDivider -> MatrixTimelineItem.Virtual(UniqueId(uniqueId()), VirtualTimelineItem.DayDivider(virtual.ts))
            InnerVirtualTimelineItem.TimelineStart -> MatrixTimelineItem.Virtual(UniqueId(uniqueId()), VirtualTimelineItem.RoomBeginning)
            // An item that is neither an event nor a virtual item is kept as Other, so it is not
            // dropped from the list.
            null -> MatrixTimelineItem.Other
        }
    }

    /**
     * The sender profile is always Ready and carries the SDK's display name as it is. Reactions
     * map each key to its senders, and read receipts are re-keyed by UserId.
     */
    private fun InnerEventTimelineItem.map() = EventTimelineItem(
        eventId = eventId?.let(::EventId),
        isOwn = isOwn,
        sender = UserId(sender),
        senderProfile = ProfileTimelineDetails.Ready(senderDisplayName),
        timestamp = timestamp,
        content = content(),
        localSendState = when (val state = localSendState) {
            // Remote events have no local send state.
            null -> null
            // NotSentYet is shown as Sending; SendingFailed keeps the SDK's error, and Sent keeps
            // the id the server assigned.
            EventSendState.NotSentYet -> LocalEventSendState.Sending
            is EventSendState.SendingFailed -> LocalEventSendState.Failed(state.error)
            is EventSendState.Sent -> LocalEventSendState.Sent(EventId(state.eventId))
        },
        reactions = reactions.map { EventReaction(it.key, it.senders.map(::UserId)) },
        readReceipts = readReceipts.mapKeys { UserId(it.key) },
        // The event as the server gives it, {"type", "content"}, for the forward metadata.
        forwardedMessage = ForwardedMessage.fromEventJson("{\"type\":${JsonPrimitive(eventType)},\"content\":$content}"),
        // The event as the homeserver sent it: its id, sender, type, time and content.
        timelineItemDebugInfoProvider = {
            TimelineItemDebugInfo(
                buildJsonObject {
                    // A local echo with no event id yet gets no event_id key.
                    eventId?.let { put("event_id", it) }
                    put("sender", sender)
                    put("type", eventType)
                    put("origin_server_ts", timestamp)
                    // The content is parsed so that it nests as a JSON object rather than as a
                    // string. Text that is not valid JSON makes the parser throw when the debug
                    // info is asked for.
                    put("content", Json.parseToJsonElement(content))
                }.toString(),
            )
        },
    )

    // Text messages (m.text, m.notice, m.emote) show their body; other events are not shown as content.
    private fun InnerEventTimelineItem.content(): EventContent {
        // Poll content is checked before the event type, so any item carrying a poll is shown as a
        // poll.
        poll?.let { return it.map() }
        // call notices: an RTC notification, its call intent audio (a voice call) or video
        if (eventType == "org.matrix.msc4075.rtc.notification") return RtcNotificationContent(Json.parseToJsonElement(content).jsonObject["m.call.intent"]?.jsonPrimitive?.contentOrNull == "audio")
        // --- stickers: an m.sticker shows as its image
        if (eventType == "m.sticker" && !isRedacted) Json.parseToJsonElement(content).jsonObject.let { json ->
            return StickerContent(json["body"]?.jsonPrimitive?.contentOrNull.orEmpty(), json["url"]?.jsonPrimitive?.contentOrNull.orEmpty(), (json["info"] as? JsonObject)?.get("mimetype")?.jsonPrimitive?.contentOrNull)
        }
        // --- end of stickers
        if (eventType != "m.room.message") return UnknownContent
        // This check comes after the type checks, so a redacted event of another type, including a
        // redacted sticker, is UnknownContent, not RedactedContent.
        if (isRedacted) return RedactedContent
        // The parser throws on invalid JSON, and jsonObject throws when the top level is not an
        // object.
        val json = Json.parseToJsonElement(content).jsonObject
        // Returns null for a missing key or a JSON null. A number comes back as its text, for
        // example 2048 as "2048". A nested object or array makes jsonPrimitive throw.
        fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull
        // A message without a string body is UnknownContent before its msgtype is looked at.
        val body = json.string("body") ?: return UnknownContent
        // The relation object is read once and supplies both the reply id and the thread id.
        val relatesTo = json["m.relates_to"] as? JsonObject
        // --- media: an m.image shows as an image
        if (json.string("msgtype") == "m.image") return MessageContent(
            body = body,
            inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
            isEdited = isEdited,
            threadInfo = null,
            type = ImageMessageType(json.string("filename") ?: body, json.string("caption"), json.string("url").orEmpty(), (json["info"] as? JsonObject)?.string("mimetype")),
        )
        // --- end of media
        // --- video circles: an m.video shows as a video
        if (json.string("msgtype") == "m.video") return MessageContent(
            body = body,
            inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
            isEdited = isEdited,
            threadInfo = null,
            type = io.element.android.libraries.matrix.api.timeline.item.event.VideoMessageType(json.string("filename") ?: body, json.string("url").orEmpty(), (json["info"] as? JsonObject)?.string("mimetype")),
        )
        // --- end of video circles
        // --- voice messages: an m.audio marked as voice shows as a voice message
        if (json.string("msgtype") == "m.audio" && "org.matrix.msc3245.voice" in json) {
            // The msgtype checks run in a fixed order: image, video, voice, plain audio, file,
            // then text. Voice has to come before plain audio, or voice-marked audio would show as
            // music.
            val info = json["info"] as? JsonObject
            val audio = json["org.matrix.msc1767.audio"] as? JsonObject
            // The duration comes from the audio block first and from info second, read as whole
            // milliseconds. A value that is not an integer gives a null duration.
            val duration = (audio?.get("duration") ?: info?.get("duration"))?.jsonPrimitive?.longOrNull?.milliseconds
            // The details are built only when a duration is known. Each waveform level is divided
            // by 1024, so 512 becomes 0.5f, and a level that is not an integer counts as 0.
            return MessageContent(
                body = body,
                inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
                isEdited = isEdited,
                threadInfo = null,
                type = VoiceMessageType(
                    filename = json.string("filename") ?: body,
                    caption = null,
                    formattedCaption = null,
                    source = io.element.android.libraries.matrix.api.media.MediaSource(json.string("url").orEmpty()),
                    info = io.element.android.libraries.matrix.api.media.AudioInfo(duration, info?.get("size")?.jsonPrimitive?.longOrNull, info?.string("mimetype")),
                    details = duration?.let { io.element.android.libraries.matrix.api.media.AudioDetails(it, (audio?.get("waveform") as? kotlinx.serialization.json.JsonArray)?.map { level -> (level.jsonPrimitive.longOrNull ?: 0L) / 1024f }.orEmpty()) },
                ),
            )
        }
        // --- end of voice messages
        // --- music: an m.audio shows as an audio item
        if (json.string("msgtype") == "m.audio") return MessageContent(
            body = body,
            inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
            isEdited = isEdited,
            threadInfo = null,
            type = (json["info"] as? JsonObject).let { info ->
                io.element.android.libraries.matrix.api.timeline.item.event.AudioMessageType(json.string("filename") ?: body, json.string("url").orEmpty(), info?.string("mimetype"), info?.string("size")?.toLongOrNull(), info?.string("duration")?.toLongOrNull())
            },
        )
        // --- end of music
        // --- profile media tabs: an m.file is listed in the Files tab
        if (json.string("msgtype") == "m.file") return MessageContent(
            body = body,
            inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
            isEdited = isEdited,
            threadInfo = null,
            type = (json["info"] as? JsonObject).let { info ->
                io.element.android.libraries.matrix.api.timeline.item.event.FileMessageType(json.string("filename") ?: body, json.string("url").orEmpty(), info?.string("mimetype"), info?.string("size")?.toLongOrNull())
            },
        )
        // --- end of profile media tabs
        if (json.string("msgtype") !in setOf("m.text", "m.notice", "m.emote")) return UnknownContent
        // Only text, notice and emote reach this point. Only these get a threadInfo, taken from
        // the relation's event_id when rel_type is m.thread; formatted_body may be null.
        return MessageContent(
            body = body,
            inReplyTo = (relatesTo?.get("m.in_reply_to") as? JsonObject)?.string("event_id")?.let(::EventId),
            isEdited = isEdited,
            threadInfo = relatesTo?.takeIf { it.string("rel_type") == "m.thread" }?.string("event_id")?.let(::EventId),
            type = TextMessageType(body, json.string("formatted_body")),
        )
    }

    // --- polls
    override suspend fun createPoll(question: String, answers: List<String>, maxSelections: Int, pollKind: PollKind): Result<Unit> = runCatchingExceptions {
        // maxSelections is converted with toUByte, which keeps only the low eight bits, so 300
        // becomes 44. Any kind other than Disclosed is sent as UNDISCLOSED.
        inner.createPoll(question, answers, maxSelections.toUByte(), if (pollKind == PollKind.Disclosed) InnerPollKind.DISCLOSED else InnerPollKind.UNDISCLOSED)
    }

    override suspend fun sendPollResponse(pollStartId: EventId, answers: List<String>): Result<Unit> = runCatchingExceptions {
        // The answers are passed to the SDK as given, for the poll started by pollStartId.
        inner.sendPollResponse(pollStartId.value, answers)
    }

    override suspend fun endPoll(pollStartId: EventId, text: String): Result<Unit> = runCatchingExceptions {
        // Ends the poll started by pollStartId, sending text with the end event.
        inner.endPoll(pollStartId.value, text)
    }

    /**
     * Any SDK kind other than DISCLOSED becomes Undisclosed. Votes map each answer key to its
     * voters as UserIds, and endTime is converted to Long when present.
     */
    private fun InnerPollContent.map() = PollContent(
        question = question,
        kind = if (kind == InnerPollKind.DISCLOSED) PollKind.Disclosed else PollKind.Undisclosed,
        maxSelections = maxSelections.toInt(),
        answers = answers.map { PollAnswer(it.id, it.text) },
        votes = votes.mapValues { (_, users) -> users.map(::UserId) },
        endTime = endTime?.toLong(),
    )
    // --- end of polls

    // --- media
    override suspend fun enqueueMedia(
        mediaUploadInfo: MediaUploadInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler> = sendAttachment {
        // Sends the upload as an image with no thumbnail path, giving only the MIME type and the
        // file's length. File.length gives 0 for a file that does not exist.
        inner.sendImage(
            UploadParameters(mediaUploadInfo.file.path, caption, formattedCaption, inReplyToEventId?.value),
            null,
            ImageInfo(mediaUploadInfo.mimeType, mediaUploadInfo.file.length().toULong()),
        )
    }
    // --- end of media

    // Like runCatching, but lets cancellation through.
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            // block's own return value becomes the success value, so the same helper serves both
            // Unit and Boolean results.
            Result.success(block())
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled caller stops, instead of receiving a failed Result.
            throw e
        } catch (e: Exception) {
            // Only Exception subclasses are caught; an Error still propagates.
            Result.failure(e)
        }

    // --- GIFs
    /** Sends the GIF in [file] ([mimeType], [width] x [height]) as an image described by [description]. */
    suspend fun sendGif(file: java.io.File, mimeType: String, description: String, width: Long?, height: Long?): Result<Unit> = runCatchingExceptions {
        // The whole file is read into memory before the SDK call. A read error becomes a failed
        // Result.
        inner.sendGif(file.readBytes(), mimeType, description, width, height)
    }
    // --- end of GIFs

    // --- stickers
    /** Sends the pack image at [url] ([mimeType]) as an m.sticker described by [body]. */
    suspend fun sendSticker(body: String, url: String, mimeType: String?): Result<Unit> = runCatchingExceptions {
        // No upload happens here; the sticker points at url as given.
        inner.sendSticker(body, url, mimeType)
    }
    // --- end of stickers

    // --- voice messages
    override suspend fun sendVoiceMessage(
        file: java.io.File,
        audioInfo: io.element.android.libraries.matrix.api.media.AudioInfo,
        waveform: List<Float>,
    ): Result<Unit> = runCatchingExceptions {
        // A voice message carries no caption and no reply. The duration goes in whole milliseconds
        // and the waveform floats are passed unchanged. This returns Result<Unit>, not a handler.
        inner.sendVoiceMessage(
            UploadParameters(file.path, null, null, null),
            org.gallarel.rustcomponents.sdk.AudioInfo(audioInfo.duration?.inWholeMilliseconds?.toULong(), audioInfo.size?.toULong(), audioInfo.mimetype),
            waveform,
        )
    }
    // --- end of voice messages

    // --- media copies
    override suspend fun sendImage(
        file: java.io.File,
        thumbnailFile: java.io.File?,
        imageInfo: io.element.android.libraries.matrix.api.media.ImageInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler> = sendAttachment {
        // Each optional size, height and width is converted with toULong and stays null when
        // absent; the thumbnail path is passed only when a thumbnail file is given.
        inner.sendImage(
            UploadParameters(file.path, caption, formattedCaption, inReplyToEventId?.value),
            thumbnailFile?.path,
            ImageInfo(imageInfo.mimetype, imageInfo.size?.toULong(), imageInfo.height?.toULong(), imageInfo.width?.toULong(), imageInfo.thumbnailInfo?.toSdk()),
        )
    }

    /**
     * Works like sendImage, but the video's duration is sent in whole milliseconds.
     */
    override suspend fun sendVideo(
        file: java.io.File,
        thumbnailFile: java.io.File?,
        videoInfo: io.element.android.libraries.matrix.api.media.VideoInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler> = sendAttachment {
        // The SDK's VideoInfo takes its fields in this order: duration, height, width, MIME type,
        // size, thumbnail.
        inner.sendVideo(
            UploadParameters(file.path, caption, formattedCaption, inReplyToEventId?.value),
            thumbnailFile?.path,
            org.gallarel.rustcomponents.sdk.VideoInfo(
                videoInfo.duration?.inWholeMilliseconds?.toULong(), videoInfo.height?.toULong(), videoInfo.width?.toULong(),
                videoInfo.mimetype, videoInfo.size?.toULong(), videoInfo.thumbnailInfo?.toSdk(),
            ),
        )
    }

    /**
     * A file has no thumbnail, and its info is only the MIME type and size.
     */
    override suspend fun sendFile(
        file: java.io.File,
        fileInfo: io.element.android.libraries.matrix.api.media.FileInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler> = sendAttachment {
        inner.sendFile(
            UploadParameters(file.path, caption, formattedCaption, inReplyToEventId?.value),
            org.gallarel.rustcomponents.sdk.FileInfo(fileInfo.mimetype, fileInfo.size?.toULong()),
        )
    }

    /**
     * An audio file carries its duration in whole milliseconds, its size and its MIME type, and no
     * waveform.
     */
    override suspend fun sendAudio(
        file: java.io.File,
        audioInfo: io.element.android.libraries.matrix.api.media.AudioInfo,
        caption: String?,
        formattedCaption: String?,
        inReplyToEventId: EventId?,
    ): Result<MediaUploadHandler> = sendAttachment {
        inner.sendAudio(
            UploadParameters(file.path, caption, formattedCaption, inReplyToEventId?.value),
            org.gallarel.rustcomponents.sdk.AudioInfo(audioInfo.duration?.inWholeMilliseconds?.toULong(), audioInfo.size?.toULong(), audioInfo.mimetype),
        )
    }

    /**
     * Nulls pass through; each present number is converted with toULong.
     */
    private fun io.element.android.libraries.matrix.api.media.ThumbnailInfo.toSdk() =
        org.gallarel.rustcomponents.sdk.ThumbnailInfo(height?.toULong(), width?.toULong(), mimetype, size?.toULong())

    /** The queued send that [start] begins, as a handler that waits for it or cancels it. */
    private inline fun sendAttachment(start: () -> org.gallarel.rustcomponents.sdk.SendAttachmentJoinHandle): Result<MediaUploadHandler> = runCatchingExceptions {
        // start runs inside runCatchingExceptions, so an exception while queueing the send gives a
        // failed Result and no handler.
        val handle = start()
        object : MediaUploadHandler {
            // join waits for the queued send to finish; an exception it throws becomes a failed
            // Result.
            override suspend fun awaitCompletion(): Result<Unit> = runCatchingExceptions { handle.join() }

            override fun cancel() {
                // cancel cannot suspend, so it launches the SDK cancel in timelineScope.
                timelineScope.launch { handle.cancel() }
            }
        }
    }
    // --- end of media copies

    private companion object {
        /** The events asked for by each backward page. */
        const val PAGINATION_SIZE = 20
    }
}
