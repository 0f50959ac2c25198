// Stand-in for the Matrix SDK's timeline API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): a room's live timeline as the signed-in user sees it, with only the
// members the app calls. The events live in the in-memory stubs.homeserver.Homeserver: the timeline
// starts with the latest events (as a sync's timeline limit gives them), loads older ones page by page
// going backwards, and shows our own messages as local echoes (not sent yet) until the send queue has
// sent them. Date dividers come before the first event of each day, the timeline start before the
// first event of the room once it is loaded.
package org.gallarel.rustcomponents.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import stubs.homeserver.Homeserver
import stubs.homeserver.eventsBefore
import stubs.homeserver.pinnedEvents
import stubs.homeserver.react
import stubs.homeserver.redact
import stubs.homeserver.setPinnedEvents
import stubs.homeserver.uploadMediaWithinLimit
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Where an own event stands in the send queue; a remote event has none. */
sealed interface EventSendState {
    data object NotSentYet : EventSendState

    data class SendingFailed(val error: String) : EventSendState

    data class Sent(val eventId: String) : EventSendState
}

/** An event of the timeline: [content] is its JSON content, [eventType] its type. */
data class EventTimelineItem(
    val eventId: String?,
    val transactionId: String?,
    val isOwn: Boolean,
    val sender: String,
    val senderDisplayName: String?,
    val timestamp: Long,
    val eventType: String,
    val content: String,
    val localSendState: EventSendState?,
    /** The reactions to it, one per key, in the order the keys first came. */
    val reactions: List<Reaction> = emptyList(),
    /** Redacted: its content is gone (`{}`). */
    val isRedacted: Boolean = false,
    /** Its content is that of its sender's latest m.replace edit. */
    val isEdited: Boolean = false,
    /** The members (not us) whose read receipt is on this event, with their display names. */
    val readReceipts: Map<String, String?> = emptyMap(),
    // Polls: an m.poll.start's question, answers and the votes so far.
    val poll: PollContent? = null,
)

/** A reaction [key] with the users who sent it, in the order they did. */
data class Reaction(val key: String, val senders: List<String>)

sealed interface VirtualTimelineItem {
    /** Comes before the first event of the day that holds [ts] (ms). */
    data class DateDivider(val ts: Long) : VirtualTimelineItem

    /** The room's first event is loaded: nothing comes before it. */
    data object TimelineStart : VirtualTimelineItem
}

/** An item of the timeline, kept under one [uniqueId] while it changes (a local echo becoming sent). */
class TimelineItem internal constructor(private val uniqueId: String, private val event: EventTimelineItem?, private val virtual: VirtualTimelineItem?) {
    fun uniqueId(): String = uniqueId

    fun asEvent(): EventTimelineItem? = event

    fun asVirtual(): VirtualTimelineItem? = virtual
}

interface TimelineListener {
    /** The whole timeline, oldest first, after each change. */
    fun onUpdate(items: List<TimelineItem>)
}

/** The content of a message to send. */
class RoomMessageEventContentWithoutRelation internal constructor(internal val json: JsonObject)

/** A text message from its body [md] and its formatted form [html]. */
fun messageEventContentFromHtml(md: String, html: String): RoomMessageEventContentWithoutRelation =
    RoomMessageEventContentWithoutRelation(buildJsonObject {
        put("msgtype", "m.text")
        put("body", md)
        put("format", "org.matrix.custom.html")
        put("formatted_body", html)
    })

/** A text message from its body. */
fun messageEventContentFromMarkdown(md: String): RoomMessageEventContentWithoutRelation =
    RoomMessageEventContentWithoutRelation(buildJsonObject {
        put("msgtype", "m.text")
        put("body", md)
    })

class Timeline internal constructor(internal val roomId: String, internal val userId: String) {
    private class LocalEcho(val transactionId: String, val content: JsonObject, val timestamp: Long, var state: EventSendState)

    private val listeners = CopyOnWriteArrayList<TimelineListener>()
    private val echoes = mutableListOf<LocalEcho>()

    /** The event id of each own event sent from here to the transaction id of its local echo. */
    private val transactions = mutableMapOf<String, String>()

    /** The oldest event loaded; null while the room has none (every event that comes is loaded). */
    private var oldestEventId: String?
    private var hitStart: Boolean

    init {
        val latest = Homeserver.eventsBefore(roomId, null, INITIAL_EVENTS)
        oldestEventId = latest.firstOrNull()?.eventId
        hitStart = Homeserver.events(roomId).size <= INITIAL_EVENTS
    }

    private val onServerChange: () -> Unit = { notifyListeners() }

    /** Calls [listener] with the items now and after every change. */
    fun addListener(listener: TimelineListener): TaskHandle {
        listeners += listener
        if (listeners.size == 1) Homeserver.addListener(onServerChange)
        listener.onUpdate(items())
        return TaskHandle {
            listeners -= listener
            if (listeners.isEmpty()) Homeserver.removeListener(onServerChange)
        }
    }

    /** Loads up to [numEvents] older events; true once the room's first event is loaded. */
    suspend fun paginateBackwards(numEvents: UShort): Boolean {
        synchronized(this) {
            if (!hitStart) {
                val page = Homeserver.eventsBefore(roomId, oldestEventId, numEvents.toInt())
                page.firstOrNull()?.let { oldestEventId = it.eventId }
                hitStart = page.isEmpty() || Homeserver.events(roomId).firstOrNull()?.eventId == oldestEventId
            }
        }
        notifyListeners()
        return hitStart
    }

    /** Queues [msg]: it shows at once as a local echo, not sent yet, and the send queue sends it. */
    suspend fun send(msg: RoomMessageEventContentWithoutRelation) {
        val echo = LocalEcho(UUID.randomUUID().toString(), msg.json, System.currentTimeMillis(), EventSendState.NotSentYet)
        synchronized(this) { echoes += echo }
        notifyListeners()
        sendQueue.execute {
            try {
                // One step with the echo's change, so that no update shows both the echo and the sent event.
                synchronized(this) {
                    val eventId = Homeserver.sendEvent(roomId, userId, "m.room.message", echo.content.toString())
                    transactions[eventId] = echo.transactionId
                    echo.state = EventSendState.Sent(eventId)
                }
            } catch (e: Exception) {
                synchronized(this) { echo.state = EventSendState.SendingFailed(e.message.orEmpty()) }
            }
            notifyListeners()
        }
    }

    /** Moves our read receipt to the latest event. */
    suspend fun markAsRead() = Homeserver.markRead(roomId, userId)

    private fun notifyListeners() {
        val items = items()
        listeners.forEach { it.onUpdate(items) }
    }

    @Synchronized
    private fun items(): List<TimelineItem> {
        val all = Homeserver.events(roomId)
        val from = oldestEventId?.let { id -> all.indexOfFirst { it.eventId == id } }?.coerceAtLeast(0) ?: 0
        val relations = Relations(all)
        val events = all.drop(from).filter { relations.isShown(it) }.map { event ->
            val content = relations.content(event)
            val transactionId = transactions[event.eventId]
            EventTimelineItem(
                eventId = event.eventId,
                transactionId = transactionId,
                isOwn = event.sender == userId,
                sender = event.sender,
                senderDisplayName = Homeserver.profileField(event.sender, "displayname"),
                timestamp = event.timestamp,
                eventType = event.type,
                content = content.toString(),
                localSendState = transactionId?.let { EventSendState.Sent(event.eventId) },
                reactions = relations.reactions(event.eventId),
                isRedacted = event.eventId in relations.redacted,
                isEdited = event.eventId in relations.edits,
                readReceipts = relations.receipts(roomId, userId, event.eventId),
                poll = pollContent(event, all),
            )
        }
        val sentIds = events.map { it.eventId }.toSet()
        val pending = echoes.filterNot { (it.state as? EventSendState.Sent)?.eventId in sentIds }.map {
            EventTimelineItem(
                eventId = (it.state as? EventSendState.Sent)?.eventId,
                transactionId = it.transactionId,
                isOwn = true,
                sender = userId,
                senderDisplayName = Homeserver.profileField(userId, "displayname"),
                timestamp = it.timestamp,
                eventType = "m.room.message",
                content = it.content.toString(),
                localSendState = it.state,
            )
        }
        echoes.removeAll { (it.state as? EventSendState.Sent)?.eventId in sentIds }
        return buildList {
            if (hitStart) add(TimelineItem("timeline_start", null, VirtualTimelineItem.TimelineStart))
            var day: java.time.LocalDate? = null
            (events + pending).forEach { event ->
                val eventDay = Instant.ofEpochMilli(event.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
                if (eventDay != day) {
                    day = eventDay
                    add(TimelineItem("date_divider_$eventDay", null, VirtualTimelineItem.DateDivider(event.timestamp)))
                }
                add(TimelineItem(event.transactionId ?: event.eventId!!, event, null))
            }
        }
    }

    // --- polls: a poll's start, the votes and its end are events of the room
    /** Starts a poll (m.poll.start); the answers get the ids a1, a2, … in their order. */
    suspend fun createPoll(question: String, answers: List<String>, maxSelections: UByte, pollKind: PollKind) {
        val content = buildJsonObject {
            put("m.poll", buildJsonObject {
                put("kind", if (pollKind == PollKind.DISCLOSED) "m.disclosed" else "m.undisclosed")
                put("max_selections", maxSelections.toInt())
                put("question", textBlock(question))
                put("answers", JsonArray(answers.mapIndexed { i, answer -> buildJsonObject { put("m.id", "a${i + 1}"); put("m.text", textBlock(answer)["m.text"]!!) } }))
            })
            put("m.text", textBlock(question + answers.mapIndexed { i, answer -> "\n${i + 1}. $answer" }.joinToString(""))["m.text"]!!)
        }
        Homeserver.sendEvent(roomId, userId, "m.poll.start", content.toString())
    }

    /** Our vote in the poll of [pollStartEventId] (m.poll.response): it replaces our earlier one. */
    suspend fun sendPollResponse(pollStartEventId: String, answers: List<String>) {
        val content = buildJsonObject {
            put("m.relates_to", reference(pollStartEventId))
            put("m.selections", JsonArray(answers.map(::JsonPrimitive)))
        }
        Homeserver.sendEvent(roomId, userId, "m.poll.response", content.toString())
    }

    /** Ends the poll of [pollStartEventId] (m.poll.end): votes after it don't count. */
    suspend fun endPoll(pollStartEventId: String, text: String) {
        val content = buildJsonObject {
            put("m.relates_to", reference(pollStartEventId))
            put("m.text", textBlock(text)["m.text"]!!)
        }
        Homeserver.sendEvent(roomId, userId, "m.poll.end", content.toString())
    }
    // --- end of polls

    private companion object {
        /** The events a sync gives of a room's timeline at first. */
        const val INITIAL_EVENTS = 20

        /** The send queue: own messages go to the homeserver one after another, off the caller's thread. */
        val sendQueue = Executors.newSingleThreadExecutor { Thread(it, "send-queue").apply { isDaemon = true } }
    }
}

/** The room's live timeline. */
suspend fun Room.timeline(): Timeline = Timeline(id(), userId)

// --- Relations (reactions and message actions): what the SDK aggregates from a room's
// events (m.reaction annotations, m.room.redaction, m.replace edits, read receipts), and the calls
// that send them; pinned events as the room's m.room.pinned_events state ---

private class Relations(private val all: List<Homeserver.RoomEvent>) {
    private fun Homeserver.RoomEvent.json() = Json.parseToJsonElement(content).jsonObject
    private fun JsonObject.relatesTo() = this["m.relates_to"] as? JsonObject
    private fun JsonObject.string(key: String) = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.content

    val redacted: Set<String> = all.filter { it.type == "m.room.redaction" }.mapNotNull { it.json().string("redacts") }.toSet()
    private val live = all.filter { it.eventId !in redacted }
    private val senders = all.associate { it.eventId to it.sender }

    /** Original event id to the content of its sender's latest edit. */
    val edits: Map<String, JsonObject> = live.filter { it.type == "m.room.message" }.mapNotNull { event ->
        val relation = event.json().relatesTo()?.takeIf { it.string("rel_type") == "m.replace" } ?: return@mapNotNull null
        val original = relation.string("event_id") ?: return@mapNotNull null
        (event.json()["m.new_content"] as? JsonObject)?.takeIf { senders[original] == event.sender }?.let { original to it }
    }.toMap()

    private val annotations = live.filter { it.type == "m.reaction" }.mapNotNull { event ->
        val relation = event.json().relatesTo()?.takeIf { it.string("rel_type") == "m.annotation" } ?: return@mapNotNull null
        Triple(relation.string("event_id") ?: return@mapNotNull null, relation.string("key") ?: return@mapNotNull null, event.sender)
    }

    /** Reactions, redactions, edits, poll responses and ends, and call declines are not items of their own. */
    fun isShown(event: Homeserver.RoomEvent) =
        event.type != "m.reaction" && event.type != "m.room.redaction" && event.json().relatesTo()?.string("rel_type") != "m.replace" &&
            event.type !in POLL_RELATIONS &&
            event.type != "org.matrix.msc4310.rtc.decline" // calls: a ring's decline is no item either

    fun content(event: Homeserver.RoomEvent): JsonObject = when (event.eventId) {
        in redacted -> JsonObject(emptyMap())
        in edits -> edits.getValue(event.eventId)
        else -> event.json()
    }

    fun reactions(eventId: String): List<Reaction> =
        annotations.filter { it.first == eventId }.groupBy({ it.second }, { it.third }).map { (key, senders) -> Reaction(key, senders.distinct()) }

    /** A receipt on an event that isn't an item (a reaction, a redaction) stands on the last item before it. */
    private fun shownAtOrBefore(eventId: String): String? =
        all.take(all.indexOfFirst { it.eventId == eventId } + 1).lastOrNull { isShown(it) }?.eventId

    fun receipts(roomId: String, userId: String, eventId: String): Map<String, String?> =
        Homeserver.receipts(roomId).filter { (user, id) -> user != userId && shownAtOrBefore(id) == eventId }
            .mapValues { (user, _) -> Homeserver.profileField(user, "displayname") }
}

/** Our reaction [key] to [eventId]: sent when we haven't reacted so, redacted when we have. */
suspend fun Timeline.toggleReaction(eventId: String, key: String) {
    val ownReaction = Homeserver.events(roomId).firstOrNull { event ->
        event.type == "m.reaction" && event.sender == userId && event.content.let { Json.parseToJsonElement(it).jsonObject["m.relates_to"] as? JsonObject }
            ?.let { it["event_id"]?.toString()?.trim('"') == eventId && it["key"]?.toString()?.trim('"') == key } == true &&
            Homeserver.events(roomId).none { it.type == "m.room.redaction" && it.content.contains(event.eventId) }
    }
    if (ownReaction != null) Homeserver.redact(roomId, userId, ownReaction.eventId) else Homeserver.react(roomId, userId, eventId, key)
}

/** Redacts [eventId] (ours, or any with the power to). */
suspend fun Timeline.redactEvent(eventId: String, reason: String?) {
    Homeserver.redact(roomId, userId, eventId)
}

/** Replaces the content of our event [eventId] by [newContent] (an m.replace edit). */
suspend fun Timeline.edit(eventId: String, newContent: RoomMessageEventContentWithoutRelation) {
    Homeserver.sendEvent(roomId, userId, "m.room.message", JsonObject(newContent.json + mapOf(
        "body" to kotlinx.serialization.json.JsonPrimitive("* " + (newContent.json["body"] as kotlinx.serialization.json.JsonPrimitive).content),
        "m.new_content" to newContent.json,
        "m.relates_to" to buildJsonObject { put("rel_type", "m.replace"); put("event_id", eventId) },
    )).toString())
}

/** Sends [msg] as a reply to [eventId] (an m.in_reply_to relation). */
suspend fun Timeline.sendReply(msg: RoomMessageEventContentWithoutRelation, eventId: String) =
    send(RoomMessageEventContentWithoutRelation(JsonObject(msg.json + ("m.relates_to" to buildJsonObject { put("m.in_reply_to", buildJsonObject { put("event_id", eventId) }) }))))

/** Adds [eventId] to the room's pinned events; false when it was pinned already. */
suspend fun Timeline.pinEvent(eventId: String): Boolean {
    val pinned = Homeserver.pinnedEvents(roomId)
    if (eventId in pinned) return false
    Homeserver.setPinnedEvents(roomId, userId, pinned + eventId)
    return true
}

/** Takes [eventId] out of the room's pinned events; false when it wasn't pinned. */
suspend fun Timeline.unpinEvent(eventId: String): Boolean {
    val pinned = Homeserver.pinnedEvents(roomId)
    if (eventId !in pinned) return false
    Homeserver.setPinnedEvents(roomId, userId, pinned - eventId)
    return true
}

/** The event [eventId] as the timeline would show it (loaded or not); fails when the room has none such. */
suspend fun Timeline.getEventTimelineItemByEventId(eventId: String): EventTimelineItem {
    val all = Homeserver.events(roomId)
    val relations = Relations(all)
    val event = all.firstOrNull { it.eventId == eventId } ?: throw IllegalArgumentException("M_NOT_FOUND: Event not found")
    return EventTimelineItem(
        eventId = event.eventId,
        transactionId = null,
        isOwn = event.sender == userId,
        sender = event.sender,
        senderDisplayName = Homeserver.profileField(event.sender, "displayname"),
        timestamp = event.timestamp,
        eventType = event.type,
        content = relations.content(event).toString(),
        localSendState = null,
        reactions = relations.reactions(event.eventId),
        isRedacted = event.eventId in relations.redacted,
        isEdited = event.eventId in relations.edits,
    )
}

/** The room's pinned event ids (its m.room.pinned_events state), oldest pin first. */
fun Timeline.pinnedEventIds(): List<String> = Homeserver.pinnedEvents(roomId)

/** The room's pinned event ids (the SDK's RoomInfo.pinnedEventIds). */
fun Room.pinnedEventIds(): List<String> = Homeserver.pinnedEvents(id())

// --- polls: the SDK's poll content, its results computed from the room's events
enum class PollKind {
    DISCLOSED,
    UNDISCLOSED,
}

data class PollAnswer(val id: String, val text: String)

/**
 * An m.poll.start with its results: [votes] maps each answer id to the members who chose it, from
 * each member's latest m.poll.response before the poll's m.poll.end; [endTime] is the end's time (ms).
 */
data class PollContent(
    val question: String,
    val kind: PollKind,
    val maxSelections: ULong,
    val answers: List<PollAnswer>,
    val votes: Map<String, List<String>>,
    val endTime: ULong?,
)

/** The event types that relate to a poll and show in its start's item, not on their own. */
internal val POLL_RELATIONS = setOf("m.poll.response", "m.poll.end")

private fun textBlock(body: String) = buildJsonObject { put("m.text", JsonArray(listOf(buildJsonObject { put("body", body) }))) }

private fun reference(eventId: String) = buildJsonObject {
    put("rel_type", "m.reference")
    put("event_id", eventId)
}

private fun JsonObject.text(): String? = (this["m.text"] as? JsonArray)?.firstOrNull()?.jsonObject?.get("body")?.jsonPrimitive?.contentOrNull

/** The poll [event] starts with the votes [all] of its room's events give it; null for another event. */
internal fun pollContent(event: Homeserver.RoomEvent, all: List<Homeserver.RoomEvent>): PollContent? {
    if (event.type != "m.poll.start") return null
    val poll = Json.parseToJsonElement(event.content).jsonObject["m.poll"]?.jsonObject ?: return null
    val answers = poll["answers"]?.jsonArray.orEmpty().map { it.jsonObject }.map { PollAnswer(it["m.id"]?.jsonPrimitive?.contentOrNull.orEmpty(), it.text().orEmpty()) }
    val maxSelections = poll["max_selections"]?.jsonPrimitive?.intOrNull ?: 1
    fun relatesToPoll(other: Homeserver.RoomEvent) =
        (Json.parseToJsonElement(other.content).jsonObject["m.relates_to"] as? JsonObject)?.get("event_id")?.jsonPrimitive?.contentOrNull == event.eventId
    val related = all.filter { it.type in POLL_RELATIONS && relatesToPoll(it) }
    val end = related.firstOrNull { it.type == "m.poll.end" }
    val answerIds = answers.map { it.id }.toSet()
    val selections = mutableMapOf<String, List<String>>()
    related.takeWhile { it !== end }.filter { it.type == "m.poll.response" }.forEach { response ->
        val chosen = (Json.parseToJsonElement(response.content).jsonObject["m.selections"] as? JsonArray).orEmpty()
            .mapNotNull { it.jsonPrimitive.contentOrNull }.filter { it in answerIds }.take(maxSelections)
        selections[response.sender] = chosen
    }
    return PollContent(
        question = (poll["question"] as? JsonObject)?.text().orEmpty(),
        kind = if (poll["kind"]?.jsonPrimitive?.contentOrNull == "m.undisclosed") PollKind.UNDISCLOSED else PollKind.DISCLOSED,
        maxSelections = maxSelections.toULong(),
        answers = answers,
        votes = answers.associate { answer -> answer.id to selections.filterValues { answer.id in it }.keys.toList() },
        endTime = end?.timestamp?.toULong(),
    )
}
// --- end of polls

// Polls: whose votes are ours.
/** Our user id in this room's session. */
fun Room.ownUserId(): String = userId

// Polls: another member votes, as their client's timeline would send it (the start step vote:).
/** [userId] votes in [roomId]'s latest poll for the answer whose text is [answer]. */
fun Homeserver.votePoll(roomId: String, userId: String, answer: String) {
    val events = events(roomId)
    val start = events.lastOrNull { it.type == "m.poll.start" } ?: error("$roomId has no poll.")
    val answerId = pollContent(start, events)!!.answers.firstOrNull { it.text == answer }?.id ?: error("The poll has no answer \"$answer\".")
    val content = buildJsonObject {
        put("m.relates_to", reference(start.eventId))
        put("m.selections", JsonArray(listOf(JsonPrimitive(answerId))))
    }
    sendEvent(roomId, userId, "m.poll.response", content.toString())
}

// --- media: sendImage as the SDK has it, over the homeserver's media repository
/** What a media upload sends: the file at [filename], its caption and the event it answers. */
class UploadParameters(
    val filename: String,
    val caption: String?,
    val formattedCaption: String?,
    val inReplyTo: String?,
)

class ImageInfo(val mimetype: String?, val size: ULong?, val height: ULong? = null, val width: ULong? = null, val thumbnailInfo: ThumbnailInfo? = null)

/** A queued attachment: [join] waits until it is sent (throws when it failed), [cancel] drops it if not sent yet. */
class SendAttachmentJoinHandle internal constructor(private val result: java.util.concurrent.CompletableFuture<Unit>, private val cancelled: java.util.concurrent.atomic.AtomicBoolean) {
    suspend fun join() {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                result.get()
            } catch (e: java.util.concurrent.ExecutionException) {
                throw ClientException.Generic(e.cause?.message.orEmpty(), e.cause?.message)
            }
        }
    }

    suspend fun cancel() {
        cancelled.set(true)
    }
}

/**
 * Queues an m.image: the send queue uploads the file (refused above the server's upload limit) and
 * sends the event with its url, the file name as body and the caption.
 */
suspend fun Timeline.sendImage(params: UploadParameters, thumbnailPath: String?, imageInfo: ImageInfo): SendAttachmentJoinHandle {
    val file = java.io.File(params.filename)
    if (!file.isFile) throw ClientException.Generic("Invalid attachment: ${params.filename}", null)
    val result = java.util.concurrent.CompletableFuture<Unit>()
    val cancelled = java.util.concurrent.atomic.AtomicBoolean(false)
    mediaSendQueue.execute {
        if (cancelled.get()) {
            result.completeExceptionally(IllegalStateException("Cancelled"))
            return@execute
        }
        try {
            val url = Homeserver.uploadMediaWithinLimit(file.readBytes())
            val content = buildJsonObject {
                put("msgtype", "m.image")
                put("body", params.caption ?: file.name)
                put("filename", file.name)
                params.caption?.let { put("caption", it) }
                put("url", url)
                put("info", buildJsonObject {
                    imageInfo.mimetype?.let { put("mimetype", it) }
                    put("size", file.length())
                    imageInfo.height?.let { put("h", it.toLong()) }
                    imageInfo.width?.let { put("w", it.toLong()) }
                    thumbnailPath?.let { putThumbnail(it, imageInfo.thumbnailInfo) }
                })
                params.inReplyTo?.let { put("m.relates_to", buildJsonObject { put("m.in_reply_to", buildJsonObject { put("event_id", it) }) }) }
            }
            if (cancelled.get()) throw IllegalStateException("Cancelled")
            stubs.homeserver.Homeserver.sendEvent(roomId, userId, "m.room.message", content.toString())
            result.complete(Unit)
        } catch (e: Exception) {
            result.completeExceptionally(e)
        }
    }
    return SendAttachmentJoinHandle(result, cancelled)
}

/** The media send queue: one upload at a time, in the order queued. */
private val mediaSendQueue = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "media-send-queue").apply { isDaemon = true } }
// --- end of media
// --- GIFs: a picked GIF goes up to the content repository and into the room as an m.image
/** Uploads [bytes] (a GIF of [mimeType], [width] x [height]) and sends it as an m.image whose body is [body]. */
suspend fun Timeline.sendGif(bytes: ByteArray, mimeType: String, body: String, width: Long?, height: Long?) {
    val mxc = Homeserver.uploadMedia(bytes)
    val content = buildJsonObject {
        put("msgtype", "m.image")
        put("body", body)
        put("url", mxc)
        put("info", buildJsonObject {
            put("mimetype", mimeType)
            put("size", bytes.size)
            width?.let { put("w", it) }
            height?.let { put("h", it) }
        })
    }
    Homeserver.sendEvent(roomId, userId, "m.room.message", content.toString())
}
// --- end of GIFs

// --- stickers
/** Sends an m.sticker event: the image at [url] (already in the media repository) described by [body]. */
suspend fun Timeline.sendSticker(body: String, url: String, mimeType: String?) {
    val content = buildJsonObject {
        put("body", body)
        put("url", url)
        put("info", buildJsonObject { mimeType?.let { put("mimetype", it) } })
    }
    Homeserver.sendEvent(roomId, userId, "m.sticker", content.toString())
}
// --- end of stickers

// --- voice messages: sendVoiceMessage as the SDK has it: an m.audio marked as a voice message
/** An audio file's info: its length in ms, size in bytes and mime type. */
class AudioInfo(val duration: ULong?, val size: ULong?, val mimetype: String?)

/**
 * Uploads the recording at [params]' file name and sends it as an m.audio with the voice marker
 * (`org.matrix.msc3245.voice`) and its length and [waveform] (`org.matrix.msc1767.audio`, levels 0 to 1024).
 */
suspend fun Timeline.sendVoiceMessage(params: UploadParameters, audioInfo: AudioInfo, waveform: List<Float>) {
    val file = java.io.File(params.filename)
    if (!file.isFile) throw ClientException.Generic("Invalid attachment: ${params.filename}", null)
    val url = Homeserver.uploadMediaWithinLimit(file.readBytes())
    val content = buildJsonObject {
        put("msgtype", "m.audio")
        put("body", file.name)
        put("filename", file.name)
        put("url", url)
        put("info", buildJsonObject {
            audioInfo.mimetype?.let { put("mimetype", it) }
            put("size", file.length())
            audioInfo.duration?.let { put("duration", it.toLong()) }
        })
        put("org.matrix.msc1767.audio", buildJsonObject {
            audioInfo.duration?.let { put("duration", it.toLong()) }
            put("waveform", JsonArray(waveform.map { JsonPrimitive((it.coerceIn(0f, 1f) * 1024).toInt()) }))
        })
        put("org.matrix.msc3245.voice", buildJsonObject {})
    }
    Homeserver.sendEvent(roomId, userId, "m.room.message", content.toString())
}
// --- end of voice messages

// --- media copies: sendVideo, sendFile and sendAudio as the SDK has them; thumbnails go up with the media
class ThumbnailInfo(val height: ULong?, val width: ULong?, val mimetype: String?, val size: ULong?)

class VideoInfo(val duration: ULong?, val height: ULong?, val width: ULong?, val mimetype: String?, val size: ULong?, val thumbnailInfo: ThumbnailInfo?)

class FileInfo(val mimetype: String?, val size: ULong?)

/** Uploads the thumbnail at [path] and puts its url and [info] into a media event's info. */
internal fun kotlinx.serialization.json.JsonObjectBuilder.putThumbnail(path: String, info: ThumbnailInfo?) {
    put("thumbnail_url", Homeserver.uploadMediaWithinLimit(java.io.File(path).readBytes()))
    put("thumbnail_info", buildJsonObject {
        info?.height?.let { put("h", it.toLong()) }
        info?.width?.let { put("w", it.toLong()) }
        info?.mimetype?.let { put("mimetype", it) }
        info?.size?.let { put("size", it.toLong()) }
    })
}

/** Queues an m.video: its file and thumbnail go up on the send queue, then the event with their urls. */
suspend fun Timeline.sendVideo(params: UploadParameters, thumbnailPath: String?, videoInfo: VideoInfo): SendAttachmentJoinHandle =
    sendAttachment("m.video", params) {
        videoInfo.mimetype?.let { put("mimetype", it) }
        videoInfo.duration?.let { put("duration", it.toLong()) }
        videoInfo.height?.let { put("h", it.toLong()) }
        videoInfo.width?.let { put("w", it.toLong()) }
        thumbnailPath?.let { putThumbnail(it, videoInfo.thumbnailInfo) }
    }

/** Queues an m.file. */
suspend fun Timeline.sendFile(params: UploadParameters, fileInfo: FileInfo): SendAttachmentJoinHandle =
    sendAttachment("m.file", params) { fileInfo.mimetype?.let { put("mimetype", it) } }

/** Queues an m.audio (a plain audio file, no voice marker). */
suspend fun Timeline.sendAudio(params: UploadParameters, audioInfo: AudioInfo): SendAttachmentJoinHandle =
    sendAttachment("m.audio", params) {
        audioInfo.mimetype?.let { put("mimetype", it) }
        audioInfo.duration?.let { put("duration", it.toLong()) }
    }

/** Like sendImage: uploads the file on the send queue (within the upload limit) and sends a [msgtype] event with [info]. */
private fun Timeline.sendAttachment(msgtype: String, params: UploadParameters, info: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit): SendAttachmentJoinHandle {
    val file = java.io.File(params.filename)
    if (!file.isFile) throw ClientException.Generic("Invalid attachment: ${params.filename}", null)
    val result = java.util.concurrent.CompletableFuture<Unit>()
    mediaSendQueue.execute {
        try {
            val content = buildJsonObject {
                put("msgtype", msgtype)
                put("body", params.caption ?: file.name)
                put("filename", file.name)
                params.caption?.let { put("caption", it) }
                put("url", Homeserver.uploadMediaWithinLimit(file.readBytes()))
                put("info", buildJsonObject { put("size", file.length()); info() })
            }
            Homeserver.sendEvent(roomId, userId, "m.room.message", content.toString())
            result.complete(Unit)
        } catch (e: Exception) {
            result.completeExceptionally(e)
        }
    }
    return SendAttachmentJoinHandle(result, java.util.concurrent.atomic.AtomicBoolean(false))
}
// --- end of media copies
