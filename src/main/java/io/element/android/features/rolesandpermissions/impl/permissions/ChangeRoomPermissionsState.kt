package io.element.android.features.rolesandpermissions.impl.permissions

import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.libraries.architecture.AsyncAction

/** Who may do each thing of [RoomPermissionType] in the room ([roles]: empty until the power levels are read). */
data class ChangeRoomPermissionsState(
    val roles: Map<RoomPermissionType, RoomRole>,
    val hasChanges: Boolean,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (ChangeRoomPermissionsEvent) -> Unit,
)

/** What the power levels let a role do in a room. */
enum class RoomPermissionType {
    SendMessages,
    InvitePeople,
    RemovePeople,
    BanPeople,
    RemoveMessages,
    ChangeSettings,
}

sealed interface ChangeRoomPermissionsEvent {
    data class ChangeRole(val type: RoomPermissionType, val role: RoomRole) : ChangeRoomPermissionsEvent
    data object Save : ChangeRoomPermissionsEvent
}
