/*
 * Shows the rooms that can be added to a space as a list of check boxes. Each tap and the Save
 * button only send events to the state's event sink. The screen then reacts to `state.saveAction`
 * as it changes. Save is enabled only while at least one room is picked and no save is running. A
 * successful save calls `onRoomsAdded` once, and a failed one shows an error dialog until
 * `ClearSaveAction` resets the action.
 */
package io.element.android.features.space.impl.addroom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import ru.mangokokos.larpgram.R

/** The rooms that can be added to the space, each with a check box; Save adds the picked ones. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddRoomToSpaceView(
    state: AddRoomToSpaceState,
    onBackClick: () -> Unit,
    onRoomsAdded: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_space_add_rooms_title)) },
                navigationIcon = { TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_cancel)) } },
                actions = {
                    SaveActionView(state.saveAction, enabled = state.selectedRoomIds.isNotEmpty()) {
                        // Save only sends the event; the work and its outcome come back through
                        // `state.saveAction`, which is handled after the scaffold.
                        state.eventSink(AddRoomToSpaceEvent.Save)
                    }
                },
            )
        },
    ) { padding ->
        if (state.rooms.isEmpty()) {
            Text(stringResource(R.string.screen_space_add_rooms_empty), modifier = Modifier.padding(padding).padding(24.dp))
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Rows are keyed by the room id's string, and lazy list keys must be unique, so
                // each room may appear once in `state.rooms`. A room with a null name shows its
                // raw id instead, and the check box has no handler of its own, so tapping the row
                // is the only way to toggle it.
                items(state.rooms, key = { it.id.value }) { room ->
                    ListItem(
                        modifier = Modifier.clickable { state.eventSink(AddRoomToSpaceEvent.ToggleRoom(room.id)) },
                        headlineContent = { Text(room.name ?: room.id.value) },
                        trailingContent = { Checkbox(checked = room.id in state.selectedRoomIds, onCheckedChange = null) },
                    )
                }
            }
        }
    }
    // The `LaunchedEffect` is keyed on the `Success` instance, so `onRoomsAdded` runs once per
    // success rather than on every recomposition. The `Failure` dialog shows the error's message,
    // or its `toString()` when the message is null, and both of its ways out send
    // `ClearSaveAction`.
    when (val action = state.saveAction) {
        is AsyncAction.Success -> LaunchedEffect(action) { onRoomsAdded() }
        is AsyncAction.Failure -> AlertDialog(
            onDismissRequest = { state.eventSink(AddRoomToSpaceEvent.ClearSaveAction) },
            text = { Text(action.error.message ?: action.error.toString()) },
            confirmButton = { TextButton(onClick = { state.eventSink(AddRoomToSpaceEvent.ClearSaveAction) }) { Text(stringResource(R.string.action_ok)) } },
        )
        else -> Unit
    }
}

/** Save, disabled while nothing is picked or the save runs. */
@Composable
fun SaveActionView(saveAction: AsyncAction<Unit>, enabled: Boolean, onSaveClick: () -> Unit) {
    // The caller's flag and the `Loading` check combine: with two rooms picked and a save
    // `Loading`, the button is disabled, so a second Save cannot start while the first runs.
    TextButton(onClick = onSaveClick, enabled = enabled && saveAction !is AsyncAction.Loading) {
        Text(stringResource(R.string.action_save))
    }
}
