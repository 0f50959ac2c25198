package io.element.android.libraries.matrix.api.room.powerlevels

import io.element.android.libraries.matrix.api.room.MessageEventType

/** What our power level in a room lets us do there. */
interface RoomPermissions {
    /** Whether we may send message events of [type]. */
    suspend fun canSendEvent(type: MessageEventType): Boolean
}
