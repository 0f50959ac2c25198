package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.api.core.RoomId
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

    /** A row's long press opens its context menu; an item of the menu closes it. */
    data class ShowContextMenu(val summary: RoomListRoomSummary) : RoomListEvent
    data object HideContextMenu : RoomListEvent
    data class MarkAsRead(val roomId: RoomId) : RoomListEvent
    data class MarkAsUnread(val roomId: RoomId) : RoomListEvent
    /** Archived chats leave the list for the archived list (account data `ru.mangokokos.larpgram.archived_chats`). */
    data class SetRoomIsArchived(val roomId: RoomId, val isArchived: Boolean) : RoomListEvent
    data class LeaveRoom(val roomId: RoomId, val needsConfirmation: Boolean) : RoomListEvent
    /** The banner over the list (the account's e-mail banner) is closed. */
    data object DismissBanner : RoomListEvent
}
