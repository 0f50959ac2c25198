package io.element.android.features.rolesandpermissions.impl.roles

import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomMember

/** The joined [members] to pick for [role]: the [selected] ones have it; [locked] ones can't be changed here. */
data class ChangeRolesState(
    val role: RoomRole,
    val members: List<RoomMember>,
    val selected: Set<UserId>,
    val locked: Set<UserId>,
    val hasChanges: Boolean,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (ChangeRolesEvent) -> Unit,
)

sealed interface ChangeRolesEvent {
    data class ToggleMember(val userId: UserId) : ChangeRolesEvent
    data object Save : ChangeRolesEvent
}
