/*
 * Copies a user's own new channel post into the channel's linked discussion room, and sorts raw
 * event JSON by kind. mirrorLastPost expects preIds to hold the ids that existed before the post
 * was sent, which myPostIds can supply. It watches the live timeline for a new matching own event
 * and claims that event's id in a shared set. It then sends a copy of the event's content as a raw
 * event. The claim set is guarded by the object's monitor, and a claim is dropped when no mirror
 * gets sent. Each is* check parses the JSON and returns false when the input is null or cannot be
 * parsed.
 */
package io.element.android.libraries.channelcomments

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CancellationException

object ChannelPostMirror {

    /** Медийные msgtype-ы, которые зеркалятся в комменты. */
    private val MIRRORABLE_MSGTYPES = setOf("m.image", "m.video", "m.audio", "m.file")

    /** Текстовые msgtype-ы (см. [isTextMessage]). */
    private val TEXT_MSGTYPES = setOf("m.text", "m.notice", "m.emote")

    /** Посты, уже взятые в зеркалирование: защита от повторного зеркала одного и того же поста. */
    private val claimedPosts = LinkedHashSet<String>()

    /**
     * Копия content исходного события без `m.relates_to` и с id исходного поста.
     * null, если content нет или JSON не разобрался.
     */
    internal fun buildMirrorContent(originalJson: String, commentId: String): String? {
        // Cancellation is rethrown so that the coroutine still stops. Any other parse or shape
        // failure, such as content not being an object, returns null.
        return try {
            val content = ChannelDiscussion.json.parseToJsonElement(originalJson)
                .jsonObject["content"]?.jsonObject ?: return null
            val mirrored = LinkedHashMap<String, JsonElement>()
            for ((key, value) in content) {
                // The copy keeps the source's key order and carries no relation. For example,
                // {"msgtype":"m.image","body":"a.png","m.relates_to":{...}} becomes
                // {"msgtype":"m.image","body":"a.png","ru.example.larpgram.comment_id":"$id"}.
                if (key != "m.relates_to") mirrored[key] = value
            }
            mirrored["ru.example.larpgram.comment_id"] = JsonPrimitive(commentId)
            JsonObject(mirrored).toString()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    fun isMirrorableMessage(originalJson: String?): Boolean {
        if (originalJson == null) return false
        return try {
            val content = ChannelDiscussion.json.parseToJsonElement(originalJson)
                .jsonObject["content"]?.jsonObject ?: return false
            // A missing msgtype gives null, which is not in the set. A non-primitive msgtype
            // throws and is caught. Both cases give false. Unlike isTextMessage, the top-level
            // event type is not checked.
            content["msgtype"]?.jsonPrimitive?.content in MIRRORABLE_MSGTYPES
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Кружок (circle): m.video, у которого filename (или body, если filename нет)
     * начинается с `larpgram-circle`.
     */
    fun isCircleEvent(originalJson: String?): Boolean {
        if (originalJson == null) return false
        return try {
            val content = ChannelDiscussion.json.parseToJsonElement(originalJson)
                .jsonObject["content"]?.jsonObject ?: return false
            if (content["msgtype"]?.jsonPrimitive?.content != "m.video") return false
            // filename takes priority over body. With filename "clip.mp4" and body
            // "larpgram-circle-1.mp4", the result is false.
            val name = (content["filename"]?.jsonPrimitive?.content
                ?: content["body"]?.jsonPrimitive?.content)
            name?.startsWith("larpgram-circle") == true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Галерея: msgtype==m.gallery или массив `itemtypes` в content.
     */
    fun isGalleryEvent(originalJson: String?): Boolean {
        if (originalJson == null) return false
        return try {
            val content = ChannelDiscussion.json.parseToJsonElement(originalJson)
                .jsonObject["content"]?.jsonObject ?: return false
            // Either condition is enough. itemtypes counts only when it is a JSON array, so a
            // string value does not match.
            content["msgtype"]?.jsonPrimitive?.content == "m.gallery" || content["itemtypes"] is JsonArray
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /** Стикер: событие типа m.sticker. */
    fun isStickerEvent(originalJson: String?): Boolean {
        if (originalJson == null) return false
        return try {
            // Only the top-level event type is read, so content is never parsed.
            ChannelDiscussion.json.parseToJsonElement(originalJson)
                .jsonObject["type"]?.jsonPrimitive?.content == "m.sticker"
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Текстовое сообщение: m.room.message с msgtype из TEXT_MSGTYPES.
     */
    fun isTextMessage(originalJson: String?): Boolean {
        if (originalJson == null) return false
        return try {
            val json = ChannelDiscussion.json.parseToJsonElement(originalJson).jsonObject
            if (json["type"]?.jsonPrimitive?.content != "m.room.message") return false
            val msgtype = json["content"]?.jsonObject?.get("msgtype")?.jsonPrimitive?.content
            msgtype in TEXT_MSGTYPES
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Ждёт (до 20 с) свой новый пост в канале, которого не было в [preIds], и отправляет его копию
     * в комнату обсуждения. Пост клеймится, чтобы не зеркалиться дважды; клейм снимается,
     * если зеркало не отправлено.
     */
    suspend fun mirrorLastPost(
        room: JoinedRustRoom,
        client: MatrixClient,
        preIds: Set<String>,
        eventType: String = "m.room.message",
        matches: (MatrixTimelineItem.Event) -> Boolean,
    ) {
        // Только каналы: писать по умолчанию могут не все (events_default > 0).
        val eventsDefault = room.baseRoom.info().roomPowerLevels?.values?.eventsDefault ?: 0L
        // Power levels that are missing or not above zero mean this is not a channel, so nothing
        // is mirrored.
        if (eventsDefault <= 0L) return
        val discussionRoomId = ChannelDiscussion.resolveDiscussionRoomId(room, client) ?: return
        val myId = room.baseRoom.sessionId
        var claimKey: String? = null
        var mirrored = false
        try {
            // The wait ends after 20 000 ms with null, which returns before anything is sent.
            val sent = withTimeoutOrNull(20_000L) {
                room.liveTimeline.timelineItems
                    .mapNotNull { items ->
                        items.filterIsInstance<MatrixTimelineItem.Event>().lastOrNull { item ->
                            val id = item.event.eventId?.value ?: return@lastOrNull false
                            if (id in preIds || item.event.sender != myId || !matches(item)) return@lastOrNull false
                            // Claiming happens inside the search, which runs from the newest item
                            // backwards. It shares its monitor with releasePost. If two calls both
                            // see post $b, only one add succeeds. The other call moves on to older
                            // candidates or waits for the next timeline emission.
                            val claimed = synchronized(ChannelPostMirror) { claimedPosts.add(id) }
                            if (claimed) claimKey = id
                            claimed
                        }
                    }
                    .first()
            } ?: return
            // Every early return from here on leaves mirrored false, so the finally block drops
            // the claim.
            val eventId = sent.event.eventId ?: return
            val originalJson = sent.event.timelineItemDebugInfoProvider().originalJson ?: return
            val content = buildMirrorContent(originalJson, eventId.value) ?: return
            val discussionRoom = client.getJoinedRoom(discussionRoomId) ?: return
            // use closes the discussion room handle after sending. getOrThrow turns a failed send
            // into an exception, which still passes through the finally block.
            discussionRoom.use { it.sendRawEvent(eventType, content).getOrThrow() }
            mirrored = true
        } finally {
            // After a successful mirror the id stays claimed, so later scans skip that post.
            if (!mirrored) claimKey?.let { releasePost(it) }
        }
    }

    /** id своих событий в живой ленте комнаты, подходящих под [matches]; при ошибке — пустое множество. */
    suspend fun myPostIds(
        room: JoinedRustRoom,
        matches: (MatrixTimelineItem.Event) -> Boolean,
    ): Set<String> {
        return try {
            // Only the first emitted snapshot of the timeline is read. Later items are not waited
            // for.
            room.liveTimeline.timelineItems.first()
                .asSequence()
                .filterIsInstance<MatrixTimelineItem.Event>()
                .filter { it.event.sender == room.baseRoom.sessionId }
                .filter { matches(it) }
                .mapNotNull { it.event.eventId?.value }
                .toSet()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptySet()
        }
    }

    @Synchronized
    internal fun releasePost(key: String) { claimedPosts.remove(key) }
}
