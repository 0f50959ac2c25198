package io.element.android.features.rolesandpermissions.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.features.rolesandpermissions.impl.roleOf
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The roles and permissions screen's presenter, which R8 merged into [SignedOutPresenter] (its [SignedOutPresenter.first]
 * the room): the admins and moderators among the joined members, counted again when the members or power levels change.
 */
@Composable
fun SignedOutPresenter.presentRolesAndPermissions(): RolesAndPermissionsState {
    val room = first as JoinedRustRoom
    val roomInfo by room.roomInfoFlow.collectAsState()
    val members by produceState(emptyList<RoomMember>(), roomInfo.joinedMembersCount) { value = room.getMembers().getOrDefault(emptyList()) }
    val roles = members.map { roomInfo.roomPowerLevels.roleOf(it.userId) }
    return RolesAndPermissionsState(roles.count { it == RoomRole.Admin }, roles.count { it == RoomRole.Moderator })
}
