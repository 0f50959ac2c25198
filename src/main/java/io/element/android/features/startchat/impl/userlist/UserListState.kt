package io.element.android.features.startchat.impl.userlist

import io.element.android.libraries.designsystem.theme.components.SearchBarResultState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.usersearch.api.UserSearchResult
import kotlinx.collections.immutable.ImmutableList

/** A user search over the homeserver's directory, with the users picked so far. */
data class UserListState(
    val searchQuery: String,
    val searchResults: SearchBarResultState<ImmutableList<UserSearchResult>>,
    val selectedUsers: ImmutableList<MatrixUser>,
    val isSearchActive: Boolean,
    val isMultiSelectionEnabled: Boolean,
    val recentDirectRooms: ImmutableList<RecentDirectRoom>,
    val eventSink: (UserListEvent) -> Unit,
)

/** A DM of ours, with the other member. */
data class RecentDirectRoom(
    val roomId: RoomId,
    val matrixUser: MatrixUser,
)
