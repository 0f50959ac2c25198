package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.RoomId

/** A room the client knows, whatever our membership of it. */
interface BaseRoom {
    val roomId: RoomId

    /** The room's joined members. */
    suspend fun getMembers(): Result<List<RoomMember>>
}
