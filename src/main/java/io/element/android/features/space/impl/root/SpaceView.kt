/*
 * Draws the space screen from a `SpaceState` and routes the user's actions. Manage mode, selection
 * and removal go to the state's event sink; navigation and menu items go to the caller's
 * callbacks. The top bar switches between the normal bar and the manage bar on `isManageMode`. The
 * body is either an empty-state prompt or the room list, and the removal dialogs sit outside the
 * scaffold, driven by `removeRoomsAction`. The menu opens in a dialog whose open flag is shared by
 * `SpaceViewTopBar` and `SpaceMenu`, so every item can close it.
 */
package io.element.android.features.space.impl.root

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import ru.mangokokos.larpgram.R

/**
 * The space screen: its top bar (the space's name and member count, and its menu) or, in manage
 * mode, the manage bar with the Remove action; the space's rooms, with a check box each in manage
 * mode; the removal's confirmation dialog.
 */
@Composable
fun SpaceView(
    state: SpaceState,
    onBackClick: () -> Unit,
    onLeaveSpaceClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onCreateRoomClick: () -> Unit,
    onAddExistingRoomsClick: () -> Unit,
    onMembersClick: () -> Unit,
    onShareClick: () -> Unit,
    onRoomClick: (SpaceRoom) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            Box {
                // Both bars sit in one `Box` and fade in and out. During the fade both can be
                // drawn at once, overlapping rather than pushing each other aside.
                AnimatedVisibility(state.isManageMode, enter = fadeIn(), exit = fadeOut()) {
                    ManageRoomsTopBar(state)
                }
                AnimatedVisibility(!state.isManageMode, enter = fadeIn(), exit = fadeOut()) {
                    SpaceViewTopBar(
                        spaceInfo = state.spaceInfo,
                        canAccessSpaceSettings = state.canAccessSpaceSettings,
                        canEditSpaceGraph = state.canEditSpaceGraph,
                        showManageRoomsAction = state.showManageRoomsAction,
                        onBackClick = onBackClick,
                        onLeaveSpaceClick = onLeaveSpaceClick,
                        onSettingsClick = onSettingsClick,
                        onCreateRoomClick = onCreateRoomClick,
                        onAddExistingRoomsClick = onAddExistingRoomsClick,
                        onManageRoomsClick = { state.eventSink(SpaceEvent.EnterManageMode) },
                        onMembersClick = onMembersClick,
                        onShareClick = onShareClick,
                    )
                }
            }
        },
    ) { padding ->
        // The empty state shows only when the space has no rooms and the user could add some.
        if (state.children.isEmpty() && state.canEditSpaceGraph && !state.hasMoreToLoad) {
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.screen_space_empty_state_title), textAlign = TextAlign.Center)
                // The button calls the same callback as the menu's add existing rooms item.
                TextButton(onClick = onAddExistingRoomsClick) { Text(stringResource(R.string.action_add_existing_rooms)) }
            }
        } else {
            // This branch is also reached with no rooms when the user cannot edit the graph or
            // more rooms may load, and then it shows an empty list rather than the prompt.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Rows are keyed by the room id's string, and lazy list keys must be unique, so
                // each room can appear once in `children`.
                items(state.children, key = { it.roomId.value }) { room ->
                    SpaceChildItem(room, state, onRoomClick)
                }
            }
        }
    }
    // `count` is read from the current selection, so the dialog's text follows the picked rooms.
    // The space name is an empty string while `spaceInfo` is still null.
    RemoveRoomsActionView(
        spaceName = state.spaceInfo?.displayName.orEmpty(),
        action = state.removeRoomsAction,
        count = state.selectedRoomIds.size,
        onConfirm = { state.eventSink(SpaceEvent.ConfirmRoomRemoval) },
        onDismiss = { state.eventSink(SpaceEvent.ClearRemoveAction) },
    )
}

/** A room of the space; in manage mode a tap picks it for removal instead of opening it. */
@Composable
private fun SpaceChildItem(room: SpaceRoom, state: SpaceState, onRoomClick: (SpaceRoom) -> Unit) {
    // `selected` only shows while in manage mode, since the check box exists only then.
    val selected = room.roomId in state.selectedRoomIds
    // The click handler is chosen per composition. In manage mode a tap toggles the room, for
    // example removing an already picked room from `selectedRoomIds`. Outside manage mode the tap
    // opens the room through the caller.
    val onClick = if (state.isManageMode) {
        { state.eventSink(SpaceEvent.ToggleRoomSelection(room.roomId)) }
    } else {
        { onRoomClick(room) }
    }
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        headlineContent = { Text(room.displayName) },
        supportingContent = { Text(pluralStringResource(R.plurals.common_member_count, room.numJoinedMembers, room.numJoinedMembers)) },
        trailingContent = if (state.isManageMode) {
            { Checkbox(checked = selected, onCheckedChange = null) }
        } else {
            // A null trailing slot means no check box outside manage mode.
            null
        },
    )
}

/** The manage mode's bar: close, the count of picked rooms, and Remove (enabled once a room is picked). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ManageRoomsTopBar(state: SpaceState) {
    // `count` drives both the plural title and Remove's enablement. With 0 picked, Remove is
    // disabled, so this bar cannot send `RemoveSelectedRooms` for an empty selection.
    val count = state.selectedRoomIds.size
    TopAppBar(
        title = { Text(pluralStringResource(R.plurals.screen_space_manage_rooms_selected, count, count)) },
        navigationIcon = {
            TextButton(onClick = { state.eventSink(SpaceEvent.ExitManageMode) }) { Text(stringResource(R.string.action_close)) }
        },
        actions = {
            TextButton(onClick = { state.eventSink(SpaceEvent.RemoveSelectedRooms) }, enabled = count > 0) {
                Text(stringResource(R.string.action_remove))
            }
        },
    )
}

/**
 * The space's top bar: back, the space's name and member count, and the menu. The editing items
 * (create, add existing, manage) show when the user may edit the space graph, manage only while
 * [showManageRoomsAction]; settings when [canAccessSpaceSettings].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpaceViewTopBar(
    spaceInfo: SpaceRoom?,
    canAccessSpaceSettings: Boolean,
    canEditSpaceGraph: Boolean,
    showManageRoomsAction: Boolean,
    onBackClick: () -> Unit,
    onLeaveSpaceClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onCreateRoomClick: () -> Unit,
    onAddExistingRoomsClick: () -> Unit,
    onManageRoomsClick: () -> Unit,
    onMembersClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The open flag is remembered per bar and handed as a `MutableState` to `SpaceMenu`, so the
    // items can clear it themselves.
    val menuState = remember { mutableStateOf(false) }
    TopAppBar(
        modifier = modifier,
        title = {
            Column {
                Text(spaceInfo?.displayName.orEmpty(), style = MaterialTheme.typography.titleMedium)
                // The member count line appears only once `spaceInfo` is known, and until then the
                // title is an empty string.
                spaceInfo?.let {
                    Text(
                        pluralStringResource(R.plurals.common_member_count, it.numJoinedMembers, it.numJoinedMembers),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        navigationIcon = {
            BackButton(onClick = onBackClick)
        },
        actions = {
            IconButton(onClick = { menuState.value = true }) { Text("⋮") }
        },
    )
    // The dialog exists only while the flag is true; dismissing it from outside sets the flag back
    // to false.
    if (menuState.value) {
        // A dialog window: a popup's window polls its place on screen every frame.
        Dialog(onDismissRequest = { menuState.value = false }) {
            Surface(shape = MaterialTheme.shapes.medium, shadowElevation = 8.dp) {
                Column {
                    SpaceMenu(
                        canEditSpaceGraph = canEditSpaceGraph,
                        onCreateRoomClick = onCreateRoomClick,
                        onAddExistingRoomsClick = onAddExistingRoomsClick,
                        showManageRoomsAction = showManageRoomsAction,
                        onManageRoomsClick = onManageRoomsClick,
                        onMembersClick = onMembersClick,
                        onShareClick = onShareClick,
                        canAccessSpaceSettings = canAccessSpaceSettings,
                        onSettingsClick = onSettingsClick,
                        onLeaveSpaceClick = onLeaveSpaceClick,
                        menuState = menuState,
                    )
                }
            }
        }
    }
}

/** The space menu's items; each closes the menu before it acts. */
@Composable
private fun SpaceMenu(
    canEditSpaceGraph: Boolean,
    onCreateRoomClick: () -> Unit,
    onAddExistingRoomsClick: () -> Unit,
    showManageRoomsAction: Boolean,
    onManageRoomsClick: () -> Unit,
    onMembersClick: () -> Unit,
    onShareClick: () -> Unit,
    canAccessSpaceSettings: Boolean,
    onSettingsClick: () -> Unit,
    onLeaveSpaceClick: () -> Unit,
    menuState: MutableState<Boolean>,
) {
    // `close` wraps an action so that the flag is cleared before the action runs, so the menu is
    // closed even when the action navigates away.
    fun close(action: () -> Unit): () -> Unit = {
        menuState.value = false
        action()
    }
    // The editing group and its divider appear only when the user may edit the graph. Manage also
    // needs `showManageRoomsAction`, which the presenter sets only when the space has rooms.
    if (canEditSpaceGraph) {
        SpaceMenuItem(R.string.action_create_room, close(onCreateRoomClick))
        SpaceMenuItem(R.string.action_add_existing_rooms, close(onAddExistingRoomsClick))
        if (showManageRoomsAction) {
            SpaceMenuItem(R.string.action_manage_rooms, close(onManageRoomsClick))
        }
        HorizontalDivider()
    }
    SpaceMenuItem(R.string.screen_space_menu_action_members, close(onMembersClick))
    SpaceMenuItem(R.string.action_share, close(onShareClick))
    if (canAccessSpaceSettings) {
        SpaceMenuItem(R.string.common_settings, close(onSettingsClick))
    }
    // Leave always shows, after a divider and in the error color.
    HorizontalDivider()
    SpaceMenuItem(R.string.action_leave_space, close(onLeaveSpaceClick), isDestructive = true)
}

@Composable
fun SpaceMenuItem(titleRes: Int, onClick: () -> Unit, isDestructive: Boolean = false) {
    // Destructive items take the theme's error color. `Color.Unspecified` lets the text use its
    // default color from the surrounding style.
    Text(
        stringResource(titleRes),
        color = if (isDestructive) MaterialTheme.colorScheme.error else Color.Unspecified,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/**
 * The removal's dialog while it waits for confirmation ("remove N rooms from X"), and its error
 * while the removal failed.
 */
@Composable
fun RemoveRoomsActionView(
    spaceName: String,
    action: AsyncAction<Unit>,
    count: Int,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // `Confirming` shows the confirmation. `Failure` shows an error dialog whose OK button and
    // dismissal both call `onDismiss`. Every other state draws nothing here.
    when (action) {
        AsyncAction.Confirming -> {
            // The confirmation is built once per set of inputs; a change in the space name, the
            // count or either callback builds a new one.
            val confirmation = remember(spaceName, count, onConfirm, onDismiss) { RemoveRoomsConfirmation(spaceName, onConfirm, onDismiss, count) }
            @Suppress("UNCHECKED_CAST")
            (confirmation as @Composable (AsyncAction.Confirming) -> Unit)(AsyncAction.Confirming)
        }
        is AsyncAction.Failure -> AlertDialog(
            onDismissRequest = onDismiss,
            text = { Text(action.error.message ?: action.error.toString()) },
            confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_ok)) } },
        )
        else -> Unit
    }
}

/** The icon of the removal's dialog. */
val `_lambda$_771646453`: @Composable () -> Unit = {
    Icon(Icons.Filled.Delete, contentDescription = null)
}
