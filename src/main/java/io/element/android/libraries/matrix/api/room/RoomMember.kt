package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.UserId

/** A member of a room, with the profile it has there. */
data class RoomMember(
    val userId: UserId,
    val displayName: String?,
    val avatarUrl: String?,
)
