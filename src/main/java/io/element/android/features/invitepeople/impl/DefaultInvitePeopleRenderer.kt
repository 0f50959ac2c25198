/*
 * Draws the invite-people state as a search field above a lazy list of found users. Each edit and
 * tap goes back through the state's event sink, so the renderer keeps no state of its own and
 * shows whatever the presenter last produced.
 */
package io.element.android.features.invitepeople.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mangokokos.larpgram.R

/** Renders the invite people search: the query, then each found user with a box to pick them. */
class DefaultInvitePeopleRenderer {
    @Composable
    fun Render(state: DefaultInvitePeopleState, modifier: Modifier = Modifier) {
        Column(modifier.fillMaxSize()) {
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { state.eventSink(DefaultInvitePeopleEvent.UpdateSearchQuery(it)) },
                label = { Text(stringResource(R.string.common_search_for_someone)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            LazyColumn {
                // Rows are keyed by user id, so a row keeps its identity when results reorder;
                // LazyColumn needs these keys to be unique within the list.
                items(state.searchResults, key = { it.userId }) { user ->
                    val isMember = user.userId in state.joinedUserIds
                    // Members get a disabled click, so no ToggleUser is sent for them; the
                    // presenter checks membership again.
                    Row(
                        Modifier.fillMaxWidth().clickable(enabled = !isMember) { state.eventSink(DefaultInvitePeopleEvent.ToggleUser(user)) }
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            // Uses the user id when the user has no display name.
                            Text(user.displayName ?: user.userId, style = MaterialTheme.typography.bodyLarge)
                            // For members the second line replaces the id with an already-member
                            // note.
                            Text(if (isMember) stringResource(R.string.screen_room_member_list_already_member) else user.userId, style = MaterialTheme.typography.bodySmall)
                        }
                        // With onCheckedChange null, the row's click is the only way to toggle;
                        // the box is ticked when any picked user has the same id.
                        if (!isMember) Checkbox(checked = state.selectedUsers.any { it.userId == user.userId }, onCheckedChange = null)
                    }
                }
            }
        }
    }
}
