package io.element.android.features.roomdetails.impl.members

import io.element.android.libraries.matrix.api.room.RoomMember

/** The member list screen's state: the room's joined members, then those invited who have not joined yet. */
data class RoomMemberListState(
    val joinedMembers: List<RoomMemberWithIdentityState>,
    val invitedMembers: List<RoomMemberWithIdentityState>,
)

/** A member's row in the list. */
data class RoomMemberWithIdentityState(
    val roomMember: RoomMember,
)
