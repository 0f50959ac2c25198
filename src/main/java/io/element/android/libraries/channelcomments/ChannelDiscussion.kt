package io.element.android.libraries.channelcomments

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CancellationException

/**
 * A channel's discussion room, where each post of the channel has a mirror (a copy carrying the
 * post's id, see [ChannelPostMirror]) whose thread holds the post's comments.
 */
object ChannelDiscussion {
    val json = Json { ignoreUnknownKeys = true }

    /** The channel's state event that names its discussion room (`room_id`). */
    private const val DISCUSSION_STATE_EVENT = "ru.example.larpgram.discussion"

    /** The id of the post that a mirror in the discussion room copies; null for any other event. */
    fun commentIdFromMirror(originalJson: String): String? = try {
        json.parseToJsonElement(originalJson).jsonObject["content"]?.jsonObject
            ?.get("ru.example.larpgram.comment_id")?.jsonPrimitive?.contentOrNull
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    /** The discussion room the channel [room] names, when [client] has joined it; null otherwise. */
    suspend fun resolveDiscussionRoomId(room: JoinedRustRoom, client: MatrixClient): RoomId? = try {
        room.baseRoom.innerRoom.getStateEvent(DISCUSSION_STATE_EVENT, "")
            ?.let { json.parseToJsonElement(it).jsonObject["room_id"]?.jsonPrimitive?.contentOrNull }
            ?.let(::RoomId)
            ?.takeIf { roomId -> client.getJoinedRoom(roomId)?.use { true } == true }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
