package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.BaseRoom
import org.gallarel.rustcomponents.sdk.Room

/** A room over the SDK's [Room]. */
class RustBaseRoom(
    val innerRoom: Room,
) : BaseRoom {
    override val roomId: RoomId = RoomId(innerRoom.id())
}
