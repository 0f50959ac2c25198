/*
 * Forwards a room id to onRoomClick with null as the second argument, with no condition. Every
 * classId takes the same path.
 */
package io.element.android.features.home.impl

import io.element.android.libraries.matrix.api.core.RoomId

class HomeRoomClickAction(
    val classId: Int,
    val onRoomClick: Function2<RoomId, Nothing?, *>,
) : Function1<RoomId, Unit> {
    override fun invoke(roomId: RoomId) {
        when (classId) {
            0 -> onRoomClick.invoke(roomId, null)
            else -> onRoomClick.invoke(roomId, null)
        }
    }
}
