/*
 * Keeps a user search's query, results and selection as Compose state, and derives our DMs from
 * the room list. The query drives a LaunchedEffect: a blank query resets the results to Initial at
 * once, and any other waits out the debounce, then searches the user repository and maps the
 * outcome to Results or NoResultsFound. Events only change state: the query, the search's active
 * flag, and adding to or removing from the selection. The DM list is rebuilt on each recomposition
 * from the collected rooms.
 */
package io.element.android.features.startchat.impl.userlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.libraries.designsystem.theme.components.SearchBarResultState
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.usersearch.api.UserSearchResult
import io.element.android.libraries.usersearch.impl.MatrixUserRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay

/**
 * Presents a user search: the query is looked up in the directory once typing pauses; with
 * [isMultiSelectionEnabled], users are picked into the selection instead of being acted on at once.
 */
class UserListPresenter(
    private val client: MatrixClient,
    private val userRepository: MatrixUserRepository,
    private val isMultiSelectionEnabled: Boolean,
) {
    @Composable
    fun present(): UserListState {
        var searchQuery by remember { mutableStateOf("") }
        var isSearchActive by remember { mutableStateOf(false) }
        var selectedUsers by remember { mutableStateOf<ImmutableList<MatrixUser>>(persistentListOf()) }
        var searchResults by remember { mutableStateOf<SearchBarResultState<ImmutableList<UserSearchResult>>>(SearchBarResultState.Initial) }
        // collectAsState without an initial value reads allRooms as a StateFlow, so its current
        // list is used at once and each new list recomposes and rebuilds recentDirectRooms.
        val rooms by client.roomListService.allRooms.collectAsState()
        // Only joined DMs with a known other member are kept, which makes the !! below hold.
        // distinctBy keeps the first room per user: if rooms A and B are both DMs with @bob, only
        // A, the earlier one in list order, is shown.
        val recentDirectRooms = rooms
            .filter { it.info.isDm && it.info.currentUserMembership == CurrentUserMembership.JOINED && it.info.dmUserId != null }
            .map { RecentDirectRoom(it.roomId, MatrixUser(it.info.dmUserId!!.value, it.info.name)) }
            .distinctBy { it.matrixUser.userId }
            .toImmutableList()

        LaunchedEffect(searchQuery) {
            // Even "  " counts as blank and returns before the delay, so clearing the field resets
            // the results at once without a search.
            if (searchQuery.isBlank()) {
                searchResults = SearchBarResultState.Initial
                return@LaunchedEffect
            }
            // Typing on cancels this wait, so only the query typing paused on is looked up.
            delay(SEARCH_DEBOUNCE_MS)
            // A failed search shows the same as an empty one, NoResultsFound; only a non-empty
            // list becomes Results.
            searchResults = userRepository.search(searchQuery).fold(
                onSuccess = { if (it.isEmpty()) SearchBarResultState.NoResultsFound else SearchBarResultState.Results(it.toImmutableList()) },
                onFailure = { SearchBarResultState.NoResultsFound },
            )
        }

        // AddToSelection skips a user already in the list, so the selection holds no duplicates;
        // RemoveFromSelection drops the first equal user.
        fun handleEvent(event: UserListEvent) {
            when (event) {
                is `UserListEvent$OnSearchActiveChanged` -> isSearchActive = event.active
                is UserListEvent.UpdateSearchQuery -> searchQuery = event.query
                is UserListEvent.AddToSelection -> if (event.matrixUser !in selectedUsers) selectedUsers = (selectedUsers + event.matrixUser).toImmutableList()
                is UserListEvent.RemoveFromSelection -> selectedUsers = (selectedUsers - event.matrixUser).toImmutableList()
                else -> Unit
            }
        }

        return UserListState(
            searchQuery = searchQuery,
            searchResults = searchResults,
            selectedUsers = selectedUsers,
            isSearchActive = isSearchActive,
            isMultiSelectionEnabled = isMultiSelectionEnabled,
            recentDirectRooms = recentDirectRooms,
            eventSink = ::handleEvent,
        )
    }

    private companion object {
        /**
         * Typing "al" and then "ali" less than 300 ms apart cancels the first wait, so only "ali"
         * is searched.
         */
        const val SEARCH_DEBOUNCE_MS = 300L
    }
}
