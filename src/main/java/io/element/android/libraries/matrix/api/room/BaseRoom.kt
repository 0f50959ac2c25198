package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPermissions
import kotlinx.coroutines.flow.StateFlow

/** A room the client knows, whatever our membership of it. */
interface BaseRoom {
    val roomId: RoomId

    /** The room's joined members. */
    suspend fun getMembers(): Result<List<RoomMember>>

    /** The members invited to the room who have not joined yet (the member list's Invited section). */
    suspend fun getInvitedMembers(): Result<List<RoomMember>>

    /** What the client knows of the room, at each change. */
    val roomInfoFlow: StateFlow<RoomInfo>

    /** What our power level here lets us do. */
    suspend fun roomPermissions(): RoomPermissions
}
