package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.api.core.UserId

/** What a room list row asks of the room list. */
sealed interface RoomListEvent {
    data class SetRoomIsPinned(val roomId: String, val isPinned: Boolean) : RoomListEvent
    data class SetRoomIsMuted(val roomId: String, val isMuted: Boolean) : RoomListEvent
    data class DeleteRoom(val roomId: String) : RoomListEvent
    data class DeleteRoomForBoth(val roomId: String) : RoomListEvent
    data class BlockUser(val roomId: String, val dmUserId: UserId?) : RoomListEvent
    data class AcceptInvite(val summary: RoomListRoomSummary) : RoomListEvent
    data class ShowDeclineInviteMenu(val summary: RoomListRoomSummary) : RoomListEvent
}
