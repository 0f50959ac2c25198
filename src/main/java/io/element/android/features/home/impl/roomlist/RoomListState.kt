package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.features.home.impl.model.ChatType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/** The chats tab's room list. */
data class RoomListState(
    val contentState: RoomListContentState,
    val filtersState: RoomListFiltersState,
    val spaceFiltersState: SpaceFiltersState,
    val hideInvitesAvatars: Boolean,
    val eventSink: (RoomListEvent) -> Unit,
    /** The chat whose context menu is open. */
    val contextMenu: ContextMenu,
    /** The archived chats, which the list leaves out. */
    val archivedSummaries: ImmutableList<RoomListRoomSummary>,
    /** The account's e-mail banner: shown while the account has no e-mail and the banner isn't closed. */
    val showAccountEmailBanner: Boolean = false,
) {
    sealed interface ContextMenu {
        data object Hidden : ContextMenu

        data class Shown(
            val roomId: RoomId,
            val roomName: String,
            val isDm: Boolean,
            val dmUserId: UserId?,
            val chatType: ChatType,
            val hasNewContent: Boolean,
            val isPinned: Boolean,
            val isArchived: Boolean,
            val isMuted: Boolean,
        ) : ContextMenu
    }
}

sealed interface RoomListContentState {
    /** No room, joined or invited. */
    data object Empty : RoomListContentState

    data class Rooms(
        val summaries: ImmutableList<RoomListRoomSummary>,
        val seenRoomInvites: ImmutableSet<RoomId>,
        val showUnreadCount: Boolean,
        val showAllActivity: Boolean,
    ) : RoomListContentState
}
