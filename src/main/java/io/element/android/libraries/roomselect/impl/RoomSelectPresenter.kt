/*
 * Builds the room picker's state inside Compose. It collects the client's room list and keeps the
 * query, selection and two toggles in remembered state. On each recomposition it filters the rooms
 * and returns a state whose event sink writes back into that remembered state. The factory binds
 * the session's client; the navigator is only carried for the node.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint

/**
 * The room picker's state for [params] over [client]'s joined rooms (spaces left out), searched by name.
 * [navigator] is the node's side: its callback hears the choice.
 */
class RoomSelectPresenter(
    private val params: RoomSelectEntryPoint.Params,
    private val client: MatrixClient,
    val navigator: RoomSelectNavigator,
) {
    @Composable
    fun present(): RoomSelectState {
        // Recomposes whenever the room list service emits a new list.
        val allRooms by client.roomListService.allRooms.collectAsState()
        var query by remember { mutableStateOf("") }
        var selectedRooms by remember { mutableStateOf(emptyList<RoomId>()) }
        var hideForwardAuthor by remember { mutableStateOf(false) }
        var isAccountListExpanded by remember { mutableStateOf(false) }
        // Starts as null and takes the user's profile once fetched; a failed fetch leaves it null.
        val selectedAccount by produceState<MatrixUser?>(null) { value = client.getUserProfile().getOrNull() }
        // Filtering reruns on every recomposition. For example, the query " Dev " is trimmed to
        // "Dev" and matches a joined room named "devops", ignoring case. A room without a name
        // matches only a blank query, and a blank query matches every joined non-space room.
        val rooms = allRooms.filter {
            it.info.currentUserMembership == CurrentUserMembership.JOINED && !it.info.isSpace &&
                (query.isBlank() || it.info.name.orEmpty().contains(query.trim(), ignoreCase = true))
        }
        // The sink is a new lambda each recomposition; its writes go to the delegated states,
        // which triggers the next recomposition.
        return RoomSelectState(
            mode = params.mode,
            query = query,
            rooms = rooms,
            selectedRooms = selectedRooms,
            selectedAccount = selectedAccount,
            // Only the session the picker was opened in forwards here.
            otherAccounts = emptyList(),
            isAccountListExpanded = isAccountListExpanded,
            hideForwardAuthor = hideForwardAuthor,
        ) { event ->
            when (event) {
                is RoomSelectEvent.UpdateQuery -> query = event.query
                is RoomSelectEvent.ToggleRoom -> selectedRooms = when {
                    // Toggling a room already selected always removes it, even when the limit is
                    // reached.
                    event.roomId in selectedRooms -> selectedRooms - event.roomId
                    // Adding is capped. With maxNumberOfRooms 3 and three rooms chosen, a fourth
                    // toggle falls to the else branch and changes nothing. Selection order is
                    // kept, so the earliest pick is the one the node reports first.
                    selectedRooms.size < params.maxNumberOfRooms -> selectedRooms + event.roomId
                    else -> selectedRooms
                }
                RoomSelectEvent.ToggleHideForwardAuthor -> hideForwardAuthor = !hideForwardAuthor
                RoomSelectEvent.ToggleAccountList -> isAccountListExpanded = !isAccountListExpanded
            }
        }
    }

    /** Builds the presenter for the session's [client]. */
    class Factory(private val client: MatrixClient) {
        fun create(params: RoomSelectEntryPoint.Params, navigator: RoomSelectNavigator) = RoomSelectPresenter(params, client, navigator)
    }
}

/** Where the picker's choice goes: the [callback] of the node that shows it. */
class RoomSelectNavigator(val callback: RoomSelectEntryPoint.Callback)
