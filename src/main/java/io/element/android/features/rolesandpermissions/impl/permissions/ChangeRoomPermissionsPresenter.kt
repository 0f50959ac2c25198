/*
 * Builds the permissions screen state as an extension on the share presenter, over its room. The
 * shown values are the local edit if there is one, otherwise the room's current power levels. Each
 * role change replaces the edit with a modified copy, and Save writes that edit through the room,
 * tracked as an async action. hasChanges compares the edit with the room's live levels.
 */
package io.element.android.features.rolesandpermissions.impl.permissions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevelsValues
import kotlinx.coroutines.launch

/**
 * The change permissions screen's presenter, which R8 merged into [SharePresenter] (over its room): the role each
 * permission asks, from the room's power levels; a save writes the changed ones.
 */
@Composable
fun SharePresenter.presentChangeRoomPermissions(): ChangeRoomPermissionsState {
    // Throws if the share presenter has no room, because this screen needs one.
    val room = checkNotNull(room)
    val coroutineScope = rememberCoroutineScope()
    val roomInfo by room.roomInfoFlow.collectAsState()
    var edited by remember { mutableStateOf<RoomPowerLevelsValues?>(null) }
    var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
    // Changes build on the edited copy rather than the room's levels, so several changes
    // accumulate until saved. The value is null when the room has no power levels, and a role
    // change is then dropped.
    val values = edited ?: roomInfo.roomPowerLevels?.values

    fun handleEvent(event: ChangeRoomPermissionsEvent) {
        when (event) {
            is ChangeRoomPermissionsEvent.ChangeRole -> edited = values?.with(event.type, event.role.powerLevel)
            ChangeRoomPermissionsEvent.Save -> coroutineScope.launch {
                // Save does nothing when nothing has been edited.
                val changed = edited ?: return@launch
                saveAction = AsyncAction.Loading
                saveAction = room.updatePowerLevels(changed).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
            }
        }
    }

    // Each permission type maps to the role its level reaches. For example, a kick level of 75
    // shows Moderator, since 75 is at least 50 but below 100. With no levels the map is empty.
    return ChangeRoomPermissionsState(
        roles = values?.let { RoomPermissionType.entries.associateWith { type -> RoomRole.of(it.levelOf(type)) } }.orEmpty(),
        hasChanges = edited != null && edited != roomInfo.roomPowerLevels?.values,
        saveAction = saveAction,
        eventSink = ::handleEvent,
    )
}

private fun RoomPowerLevelsValues.levelOf(type: RoomPermissionType): Long = when (type) {
    RoomPermissionType.SendMessages -> eventsDefault
    RoomPermissionType.InvitePeople -> invite
    RoomPermissionType.RemovePeople -> kick
    RoomPermissionType.BanPeople -> ban
    RoomPermissionType.RemoveMessages -> redactEvents
    // Settings are read from roomName alone. The with function below sets name, avatar and topic
    // together, so all three agree after a change made here.
    RoomPermissionType.ChangeSettings -> roomName
}

// The room's settings are its name, topic and picture: one choice sets the three.
private fun RoomPowerLevelsValues.with(type: RoomPermissionType, level: Long): RoomPowerLevelsValues = when (type) {
    RoomPermissionType.SendMessages -> copy(eventsDefault = level)
    RoomPermissionType.InvitePeople -> copy(invite = level)
    RoomPermissionType.RemovePeople -> copy(kick = level)
    RoomPermissionType.BanPeople -> copy(ban = level)
    RoomPermissionType.RemoveMessages -> copy(redactEvents = level)
    RoomPermissionType.ChangeSettings -> copy(roomName = level, roomAvatar = level, roomTopic = level)
}
