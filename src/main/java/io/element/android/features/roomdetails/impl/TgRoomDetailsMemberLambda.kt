/*
 * Binds a room member to a one-argument callback as a no-argument function. With classId 0 it
 * calls the callback with the member's userId, and with any other value it calls it with the whole
 * RoomMember.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomMember

import kotlin.Unit

class TgRoomDetailsMemberLambda(
    private val function: Function1<*, *>,
    private val member: RoomMember,
    private val classId: Int,
) :
    Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (classId) {
            0 -> (function as Function1<UserId, Any?>).invoke(member.userId)
            else -> (function as Function1<RoomMember, Any?>).invoke(member)
        }
    }
}
