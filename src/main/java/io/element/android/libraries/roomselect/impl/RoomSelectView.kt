/*
 * The Compose screen of the room picker, drawn purely from RoomSelectState. Every input goes to
 * state.eventSink as a RoomSelectEvent: typing, the author switch, and a room row or its checkbox.
 * Only the back and send buttons call the caller's lambdas. The title depends on whether the mode
 * is Share, and the list shows state.rooms exactly as the presenter filtered them.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.roomselect.api.RoomSelectMode
import ru.mangokokos.larpgram.R

/**
 * The room picker: a search field, the joined rooms with a check each, the hide-author switch, and the
 * send action for the checked rooms.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomSelectView(
    state: RoomSelectState,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Send is disabled while nothing is selected, which keeps the node's first() on the selection
    // from meeting an empty list.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (state.mode == RoomSelectMode.Share) R.string.larpgram_share_title else R.string.larpgram_forward_title)) },
                navigationIcon = {
                    BackButton(onClick = onDismiss)
                },
                actions = {
                    TextButton(onClick = onSubmit, enabled = state.selectedRooms.isNotEmpty()) {
                        // The selected count is the format argument of the send label, so two
                        // checked rooms give the label formatted with 2.
                        Text(stringResource(R.string.larpgram_forward_send, state.selectedRooms.size))
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The field shows state.query, so a keystroke appears only after the presenter stores
            // it and recomposes.
            TextField(
                value = state.query,
                onValueChange = { state.eventSink(RoomSelectEvent.UpdateQuery(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.larpgram_forward_search)) },
                singleLine = true,
            )
            // The whole row and the switch both send the same toggle, so a tap on either flips
            // hideForwardAuthor exactly once.
            Row(
                Modifier.fillMaxWidth().clickable { state.eventSink(RoomSelectEvent.ToggleHideForwardAuthor) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.larpgram_forward_hide_author), Modifier.weight(1f))
                Switch(checked = state.hideForwardAuthor, onCheckedChange = { state.eventSink(RoomSelectEvent.ToggleHideForwardAuthor) })
            }
            // Only state.rooms is listed, so a selected room filtered out by the query stays
            // selected but is not shown.
            LazyColumn {
                // Keyed by the room id string so rows keep their identity when the filter removes
                // or shifts rooms; LazyColumn requires these keys to be unique.
                items(state.rooms, key = { it.roomId.value }) { room ->
                    Row(
                        Modifier.fillMaxWidth().clickable { state.eventSink(RoomSelectEvent.ToggleRoom(room.roomId)) }.padding(horizontal = 16.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A room without a name shows its raw room id.
                        Text(room.info.name ?: room.roomId.value, Modifier.weight(1f))
                        // Whether a box is checked comes from the selection list, not from the
                        // checkbox itself.
                        Checkbox(checked = room.roomId in state.selectedRooms, onCheckedChange = { state.eventSink(RoomSelectEvent.ToggleRoom(room.roomId)) })
                    }
                }
            }
        }
    }
}
