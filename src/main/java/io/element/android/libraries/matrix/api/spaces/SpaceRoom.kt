package io.element.android.libraries.matrix.api.spaces

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership

/** A room of a space (or the space itself), as the signed-in user sees it; [state] is null when they have no membership. */
data class SpaceRoom(
    val roomId: RoomId,
    val displayName: String,
    val isSpace: Boolean,
    val numJoinedMembers: Int,
    val state: CurrentUserMembership?,
)
