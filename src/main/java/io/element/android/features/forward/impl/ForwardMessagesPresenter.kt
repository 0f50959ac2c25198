package io.element.android.features.forward.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.forward.ForwardOptions
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileTimelineDetails
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Forwards the event [eventId] of [room] to the rooms picked: each gets a copy of its text. Unless the
 * options hide the author, the copy carries the forward metadata (`example.larpgram.forwarded`: the
 * author's name and id, the room and event it came from), which [io.element.android.libraries.matrix.api.forward.ForwardedMessage] reads.
 */
class ForwardMessagesPresenter(
    private val eventId: EventId,
    private val room: JoinedRustRoom,
    private val client: MatrixClient,
) {
    /** The forward options the picker set last. */
    var options = ForwardOptions()

    /** Sends the copies; fails with [ForwardEventException] naming the rooms that did not get one. */
    suspend fun forward(roomIds: List<RoomId>): Result<Unit> = runCatching {
        val event = room.liveTimeline.getEventTimelineItemByEventId(eventId).getOrThrow()
        val body = (event.content as? MessageContent)?.body ?: error("Only messages are forwarded")
        val content = buildJsonObject {
            put("msgtype", "m.text")
            put("body", body)
            if (!options.hideAuthor) {
                put(FORWARDED_KEY, buildJsonObject {
                    put("name", (event.senderProfile as? ProfileTimelineDetails.Ready)?.displayName ?: event.sender.value)
                    put("userId", event.sender.value)
                    put("roomId", room.roomId.value)
                    put("eventId", eventId.value)
                })
            }
        }.toString()
        val failed = roomIds.filter { roomId ->
            val target = client.getJoinedRoom(roomId) ?: return@filter true
            target.use { it.sendRawEvent("m.room.message", content) }.isFailure
        }
        if (failed.isNotEmpty()) throw ForwardEventException(failed)
    }

    interface Factory {
        fun create(eventId: EventId): ForwardMessagesPresenter

        /** The assisted factory the graph hands out, over the holder of the presenter's providers (the room and the client). */
        class Impl(@JvmField val delegateFactory: Provider<*>, @JvmField val client: Provider<*>) : Factory {
            override fun create(eventId: EventId) =
                ForwardMessagesPresenter(eventId, delegateFactory() as JoinedRustRoom, client() as MatrixClient)
        }
    }

    private companion object {
        const val FORWARDED_KEY = "example.larpgram.forwarded"
    }
}
