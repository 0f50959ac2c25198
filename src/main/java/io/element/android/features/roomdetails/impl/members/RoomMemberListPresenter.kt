package io.element.android.features.roomdetails.impl.members

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.room.BaseRoom

/**
 * The member list of [room]: its joined and its invited members from the homeserver, read again when the
 * room's info changes.
 *
 * LabsNodeAssistedFactory id 26 built the node over a SharePresenter: R8 merged this presenter into that
 * class, whose present() is the music player sheet's (SharePresenter), so the member list's presenter stands
 * here as its own class and the node factory takes it under its own name.
 */
class RoomMemberListPresenter(
    private val room: BaseRoom,
) : Presenter<RoomMemberListState> {
    @Composable
    override fun present(): RoomMemberListState {
        val roomInfo by room.roomInfoFlow.collectAsState()
        var joinedMembers by remember { mutableStateOf(emptyList<RoomMemberWithIdentityState>()) }
        var invitedMembers by remember { mutableStateOf(emptyList<RoomMemberWithIdentityState>()) }
        LaunchedEffect(roomInfo) {
            room.getMembers().onSuccess { members -> joinedMembers = members.map(::RoomMemberWithIdentityState) }
            room.getInvitedMembers().onSuccess { members -> invitedMembers = members.map(::RoomMemberWithIdentityState) }
        }
        return RoomMemberListState(joinedMembers, invitedMembers)
    }
}
