package io.element.android.features.rolesandpermissions.impl.roles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.features.rolesandpermissions.impl.roleOf
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch

/**
 * The members of [room] who have [role], to change: the joined members, those with the role selected; a save gives the
 * newly selected the role's power level and the unselected none. Our own level and those at it or above stay as they are.
 */
class ChangeRolesPresenter(
    private val role: RoomRole,
    private val room: JoinedRustRoom,
) : Presenter<ChangeRolesState> {
    interface Factory {
        fun create(role: RoomRole): ChangeRolesPresenter

        /** The assisted factory the node factories read from the graph. */
        class Impl(private val room: JoinedRustRoom) : Factory {
            override fun create(role: RoomRole) = ChangeRolesPresenter(role, room)
        }
    }

    @Composable
    override fun present(): ChangeRolesState {
        val coroutineScope = rememberCoroutineScope()
        val roomInfo by room.roomInfoFlow.collectAsState()
        val members by produceState(emptyList<RoomMember>(), roomInfo.joinedMembersCount) { value = room.getMembers().getOrDefault(emptyList()) }
        val ownUserId = remember { UserId(room.baseRoom.innerRoom.userId) }
        val levels = roomInfo.roomPowerLevels
        val ownLevel = levels?.users?.get(ownUserId) ?: 0L
        val withRole = members.filter { levels.roleOf(it.userId) == role }.map { it.userId }.toSet()
        // The members tapped since the screen opened: their selection is the other way round.
        var toggled by remember { mutableStateOf(emptySet<UserId>()) }
        var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: ChangeRolesEvent) {
            when (event) {
                is ChangeRolesEvent.ToggleMember -> toggled = if (event.userId in toggled) toggled - event.userId else toggled + event.userId
                ChangeRolesEvent.Save -> coroutineScope.launch {
                    saveAction = AsyncAction.Loading
                    val changes = toggled.associateWith { if (it in withRole) RoomRole.Everyone.powerLevel else role.powerLevel }
                    saveAction = room.updateUsersPowerLevels(changes).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                }
            }
        }

        return ChangeRolesState(
            role = role,
            members = members,
            selected = withRole.minus(toggled) + toggled.minus(withRole),
            locked = members.filter { it.userId == ownUserId || (levels?.users?.get(it.userId) ?: 0L) >= ownLevel }.map { it.userId }.toSet(),
            hasChanges = toggled.isNotEmpty(),
            saveAction = saveAction,
            eventSink = ::handleEvent,
        )
    }
}
