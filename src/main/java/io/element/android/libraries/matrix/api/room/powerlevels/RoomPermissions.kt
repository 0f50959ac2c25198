package io.element.android.libraries.matrix.api.room.powerlevels

import io.element.android.libraries.matrix.api.room.MessageEventType
import io.element.android.libraries.matrix.api.room.StateEventType

/** What our power level in a room lets us do there. */
interface RoomPermissions {
    /** Whether we may send message events of [type]. */
    suspend fun canSendEvent(type: MessageEventType): Boolean

    /** Whether we may send state events of [type] (roles and permissions: m.room.power_levels). */
    suspend fun canSendState(type: StateEventType): Boolean
}
