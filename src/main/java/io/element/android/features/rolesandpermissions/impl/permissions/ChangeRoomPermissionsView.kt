/*
 * Shows the room's permissions as a list of rows, one for each entry in `state.roles`, with the
 * role each one currently needs. Tapping a row expands the `RoomRole` entries beneath it as radio
 * rows. Picking one sends `ChangeRole` to the state's `eventSink` and collapses the list again.
 * Which row is expanded lives only in this composable and never reaches the presenter. The top
 * bar's Save sends `Save`. The outcome of the save then drives an error line or a call to
 * `onComplete`.
 */
package io.element.android.features.rolesandpermissions.impl.permissions

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.features.rolesandpermissions.impl.title
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * The room's permissions: each shows the role it asks; a tap opens the choice of Admins, Moderators or Everyone under it.
 * Save (once something changed) writes them; [onComplete] is told whether they were saved when the screen is done.
 */
@Composable
fun ChangeRoomPermissionsView(state: ChangeRoomPermissionsState, onComplete: (Boolean) -> Unit, modifier: Modifier) {
    // Keyed on `saveAction`, so the effect runs again whenever the action changes by equality. It
    // reports `true` only when the new value is a `Success`, and does nothing for `Loading` or
    // `Failure`.
    LaunchedEffect(state.saveAction) {
        if (state.saveAction is AsyncAction.Success) onComplete(true)
    }
    // The permission whose choices are shown, or null when none is open. Only one can be open at a
    // time. It is plain `remember` state, so it starts collapsed again when the view re-enters
    // composition.
    var open by remember { mutableStateOf<RoomPermissionType?>(null) }
    // The lambda after the title reports `false` to `onComplete`. This is how leaving without a
    // successful save is told apart from the `true` case above. Save is enabled only while
    // something changed and no save is in flight, which prevents a second send during `Loading`.
    TopBarPage(stringResource(R.string.screen_room_roles_and_permissions_permissions), { onComplete(false) }, modifier, actions = {
        TextButton(onClick = { state.eventSink(ChangeRoomPermissionsEvent.Save) }, enabled = state.hasChanges && state.saveAction != AsyncAction.Loading) {
            Text(stringResource(R.string.action_save))
        }
    }) {
        // The error shows for as long as the state holds a `Failure`. The rows stay usable, so the
        // user can change more and press Save again.
        if (state.saveAction is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_room_roles_and_permissions_error), color = ElementTheme.colors.textCriticalPrimary, modifier = Modifier.padding(16.dp))
        }
        // Rows follow the iteration order of the map the state carries. With an empty map, only
        // the top bar and any error show.
        for ((type, role) in state.roles) {
            ListItem(
                headlineContent = { Text(stringResource(type.title())) },
                supportingContent = { Text(stringResource(role.title())) },
                onClick = { open = type.takeIf { it != open } },
            )
            if (open == type) {
                // One choice row per `RoomRole` entry, in declaration order. The radio is on where
                // the choice equals the role the permission asks now.
                for (choice in RoomRole.entries) {
                    // Shared by the radio and its row, so a tap on either sends the same
                    // `ChangeRole` and closes the list. This happens even when the choice is the
                    // current role.
                    val select = {
                        state.eventSink(ChangeRoomPermissionsEvent.ChangeRole(type, choice))
                        open = null
                    }
                    ListItem(
                        headlineContent = { Text(stringResource(choice.title())) },
                        modifier = Modifier.padding(start = 16.dp),
                        leadingContent = ListItemContent.Custom { RadioButton(selected = choice == role, onClick = select) },
                        onClick = select,
                    )
                }
            }
        }
    }
}

/**
 * Maps each permission to its string resource. The `when` covers every enum entry, so a new
 * `RoomPermissionType` will not compile until it gets a branch here.
 */
private fun RoomPermissionType.title(): Int = when (this) {
    RoomPermissionType.SendMessages -> R.string.screen_room_change_permissions_send_messages
    RoomPermissionType.InvitePeople -> R.string.screen_room_change_permissions_invite_people
    RoomPermissionType.RemovePeople -> R.string.screen_room_change_permissions_remove_people
    RoomPermissionType.BanPeople -> R.string.screen_room_change_permissions_ban_people
    RoomPermissionType.RemoveMessages -> R.string.screen_room_change_permissions_delete_messages
    RoomPermissionType.ChangeSettings -> R.string.screen_room_change_permissions_room_details
}
