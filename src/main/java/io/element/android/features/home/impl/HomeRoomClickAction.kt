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
    override fun invoke(p0: RoomId) {
        val function = onRoomClick
        when (classId) {
            0 -> function.invoke(p0, null)
            else -> function.invoke(p0, null)
        }
    }
}
