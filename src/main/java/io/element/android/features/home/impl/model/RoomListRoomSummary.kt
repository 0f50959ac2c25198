package io.element.android.features.home.impl.model

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.matrix.api.user.MatrixUser

/** One row of the room list, as the rows draw it. */
data class RoomListRoomSummary(
    val roomId: String,
    val name: String,
    /** The latest message's time, formatted; null when the room has no message. */
    val timestamp: String?,
    val lastMessage: String?,
    val latestEvent: LatestEvent,
    val numberOfUnreadMessages: Long,
    val isHighlighted: Boolean,
    val dmUserStatus: DisplayedStatus?,
    val draft: String?,
    val userDefinedNotificationMode: RoomNotificationMode?,
    val displayType: RoomSummaryDisplayType,
    val isPinned: Boolean,
    val chatType: ChatType,
    val canDeleteForBoth: Boolean,
    val isDm: Boolean,
    val dmUserId: UserId?,
    /** Who invited us, for an invite. */
    val inviter: MatrixUser?,
) {
    val isMuted: Boolean get() = userDefinedNotificationMode == RoomNotificationMode.MUTE
}

/** How a row is drawn: a room we are in, or an invite with accept and decline. */
enum class RoomSummaryDisplayType { ROOM, INVITE }

/** What a room is to us, for the row's delete or leave action. */
enum class ChatType { Dm, Group, Channel }

/** The state of a room's latest message, for the row's delivery tick. */
sealed interface LatestEvent {
    data object None : LatestEvent
    data object Sending : LatestEvent
    data class Synced(val isOwn: Boolean) : LatestEvent
    data object Error : LatestEvent
}
