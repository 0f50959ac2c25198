package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.channelcomments.ChannelDiscussion
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * The comments on the posts of the channel [room] (a room where not everyone may post: its
 * events_default is above 0), read from its discussion room through [matrixClient].
 */
class TimelineChannelComments(
    private val room: JoinedRustRoom,
    val matrixClient: MatrixClient,
) {
    /** The channel's discussion room and its comment counts by post id. */
    data class Comments(val discussionRoomId: RoomId, val commentCounts: Map<String, Long>)

    /** The comments at each change of the discussion room; one null when the room is no channel or names no discussion room we are in. */
    fun comments(): Flow<Comments?> = flow {
        val discussionRoomId = if (isChannel()) ChannelDiscussion.resolveDiscussionRoomId(room, matrixClient) else null
        val discussion = discussionRoomId?.let { matrixClient.getJoinedRoom(it) }
        if (discussionRoomId == null || discussion == null) {
            emit(null)
            return@flow
        }
        discussion.use {
            emitAll(it.liveTimeline.timelineItems.map { items -> Comments(discussionRoomId, commentCounts(items)) })
        }
    }

    private suspend fun isChannel(): Boolean {
        val powerLevels = room.baseRoom.innerRoom.getStateEvent("m.room.power_levels", "") ?: return false
        val eventsDefault = ChannelDiscussion.json.parseToJsonElement(powerLevels).jsonObject["events_default"]?.jsonPrimitive
        return (eventsDefault?.longOrNull ?: eventsDefault?.contentOrNull?.toLongOrNull() ?: 0L) > 0L
    }

    /** The comments (the messages in a mirror's thread) on each mirrored post, by the post's id. */
    private fun commentCounts(items: List<MatrixTimelineItem>): Map<String, Long> {
        val events = items.filterIsInstance<MatrixTimelineItem.Event>()
        val postIdByMirror = events.mapNotNull { item ->
            val mirrorId = item.eventId ?: return@mapNotNull null
            val originalJson = item.event.timelineItemDebugInfoProvider().originalJson ?: return@mapNotNull null
            ChannelDiscussion.commentIdFromMirror(originalJson)?.let { mirrorId to it }
        }.toMap()
        return events.mapNotNull { item -> (item.event.content as? MessageContent)?.threadInfo?.let(postIdByMirror::get) }
            .groupingBy { it }.eachCount().mapValues { it.value.toLong() }
    }
}
