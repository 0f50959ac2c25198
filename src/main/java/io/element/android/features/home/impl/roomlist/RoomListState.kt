package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/** The chats tab's room list. */
data class RoomListState(
    val contentState: RoomListContentState,
    val filtersState: RoomListFiltersState,
    val spaceFiltersState: SpaceFiltersState,
    val hideInvitesAvatars: Boolean,
    val eventSink: (RoomListEvent) -> Unit,
)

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
