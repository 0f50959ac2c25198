/*
 * Draws a scaffold with a titled top bar and a back button over a lazy list of knocking users.
 * Each row has Decline and Accept buttons that pass that row's RoomMember to the caller's
 * callbacks. The view holds no state: the list and all reactions come from the caller. An empty
 * list shows an empty-state message, and the empty LazyColumn is still composed below it.
 */
package io.element.android.features.knockrequests.impl.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.matrix.api.room.RoomMember
import ru.mangokokos.larpgram.R

/** The users knocking on a room, each with Accept and Decline. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KnockRequestsListView(
    requests: List<RoomMember>,
    onAccept: (RoomMember) -> Unit,
    onDecline: (RoomMember) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scaffold's content padding keeps the message and the list clear of the top bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_room_details_requests_to_join_title)) },
                navigationIcon = {
                    BackButton(onClick = onBackClick)
                },
            )
        },
    ) { padding ->
        if (requests.isEmpty()) {
            // Shown only when there are no requests; the list below draws nothing then.
            Text(stringResource(R.string.screen_knock_requests_list_empty_state_title), modifier = Modifier.padding(padding).padding(16.dp))
        }
        // The LazyColumn is composed even when the list is empty.
        LazyColumn(Modifier.padding(padding)) {
            // Rows are keyed by user id, so row state follows the user as the list changes.
            // Compose requires unique keys, so two requests from one user would throw.
            items(requests, key = { it.userId.value }) { request ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // Falls back to the user id when there is no display name; the id is also
                    // always shown on the line below.
                    Text(request.displayName ?: request.userId.value, style = MaterialTheme.typography.bodyLarge)
                    Text(request.userId.value, style = MaterialTheme.typography.bodySmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { onDecline(request) }) { Text(stringResource(R.string.action_decline)) }
                        // Decline comes before Accept in the row.
                        Button(onClick = { onAccept(request) }) { Text(stringResource(R.string.action_accept)) }
                    }
                }
            }
        }
    }
}
