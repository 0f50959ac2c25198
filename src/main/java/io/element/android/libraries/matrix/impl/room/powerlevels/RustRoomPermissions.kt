/*
 * Answers whether the current user may send a given message or state event in a room. It asks the
 * SDK room, passing the room's own user id and the event type's string, so each answer comes from
 * the room's power levels.
 */
package io.element.android.libraries.matrix.impl.room.powerlevels

import io.element.android.libraries.matrix.api.room.MessageEventType
import io.element.android.libraries.matrix.api.room.StateEventType
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPermissions
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.canUserSendMessage

/** Our permissions in [innerRoom], from its power levels. */
class RustRoomPermissions(
    private val innerRoom: Room,
) : RoomPermissions {
    override suspend fun canSendEvent(type: MessageEventType): Boolean = innerRoom.canUserSendMessage(innerRoom.userId, type.type)

    override suspend fun canSendState(type: StateEventType): Boolean = innerRoom.canUserSendState(innerRoom.userId, type.type)
}
