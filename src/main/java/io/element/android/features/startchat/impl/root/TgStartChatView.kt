/*
 * Lays out the start chat screen in one column: a top bar with back and the title, the new-group
 * and join-by-address actions, our joined DMs when there are any, and the user search taking the
 * remaining height. Query edits go to the user list's eventSink, while a picked user goes to the
 * start chat eventSink as StartDM. After the layout, the DM action decides the outcome: success
 * opens the room through onOpenDm, and failure shows an error dialog whose dismissal resets the
 * action.
 */
package io.element.android.features.startchat.impl.root

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.features.startchat.impl.components.SearchUserBar
import io.element.android.features.startchat.impl.components.UserRow
import io.element.android.features.startchat.impl.userlist.UserListEvent
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.RoomId
import ru.mangokokos.larpgram.R

/**
 * The start chat screen: creating a group and joining by address on top, our DMs, then the user
 * search; a user found starts a DM ([onOpenDm] once it is there).
 */
@Composable
fun TgStartChatView(
    state: StartChatState,
    onBackClick: () -> Unit,
    onNewRoomClick: () -> Unit,
    onJoinByAddressClick: () -> Unit,
    onOpenDm: (RoomId) -> Unit,
    modifier: Modifier = Modifier,
) {
    val userListState = state.userListState
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.statusBarsPadding()) {
            CreateRoomRootViewTopBar(onBackClick)
            StartChatAction(stringResource(R.string.screen_start_chat_new_group_action), onNewRoomClick)
            StartChatAction(stringResource(R.string.screen_start_chat_join_room_by_address_action), onJoinByAddressClick)
            // The header and rows appear only when there is at least one joined DM with a known
            // other member; each row opens its room directly, without going through the presenter.
            if (userListState.recentDirectRooms.isNotEmpty()) {
                Text(
                    stringResource(R.string.screen_start_chat_recent_direct_rooms),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                userListState.recentDirectRooms.forEach { room ->
                    UserRow(room.matrixUser, Modifier.fillMaxWidth().clickable { onOpenDm(room.roomId) }.padding(horizontal = 16.dp, vertical = 10.dp))
                }
            }
            // weight(1f) gives the search the column's height left over after the fixed items
            // above. With multi-selection off here, deselecting does nothing and selecting a user
            // starts a DM.
            SearchUserBar(
                query = userListState.searchQuery,
                onQueryChange = { userListState.eventSink(UserListEvent.UpdateSearchQuery(it)) },
                userSearchResults = userListState.searchResults,
                isMultiSelectionEnabled = userListState.isMultiSelectionEnabled,
                selectedUsers = userListState.selectedUsers,
                onUserSelect = { state.eventSink(`StartChatEvent$StartDM`(it)) },
                onUserDeselect = {},
                modifier = Modifier.weight(1f),
            )
        }
    }
    // The LaunchedEffect is keyed on the Success value, so onOpenDm runs once for it rather than
    // on every recomposition, even though the action stays Success afterwards. Both the dialog's
    // dismissal and OK send CancelStartDM, which hides it.
    when (val action = state.startDmAction) {
        is AsyncAction.Success -> LaunchedEffect(action) { onOpenDm(action.data) }
        is AsyncAction.Failure -> AlertDialog(
            onDismissRequest = { state.eventSink(StartChatEvent.CancelStartDM) },
            confirmButton = { TextButton(onClick = { state.eventSink(StartChatEvent.CancelStartDM) }) { Text(stringResource(R.string.action_ok)) } },
            text = { Text(stringResource(R.string.screen_start_chat_error_starting_chat)) },
        )
        else -> Unit
    }
}

/** The start chat screen's top bar: back and the title. */
@Composable
fun CreateRoomRootViewTopBar(onBackClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // Back sits above the title in a plain column, not in an app bar.
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.action_start_chat), style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(horizontal = 8.dp))
    }
}

/** One of the actions on top of the start chat screen. */
@Composable
fun StartChatAction(text: String, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the padded area is part of the touch target
    // across the full width.
    Text(
        text,
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
    )
}
