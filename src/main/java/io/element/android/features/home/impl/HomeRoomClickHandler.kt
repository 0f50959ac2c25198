/*
 * Forwards a room id to onRoomClick, with null as the second argument, only when
 * firstThrottler.canHandle() returns true; otherwise the click is dropped. Both classId branches
 * behave the same.
 */
package io.element.android.features.home.impl

import io.element.android.libraries.androidutils.throttler.FirstThrottler
import io.element.android.libraries.matrix.api.core.RoomId

class HomeRoomClickHandler(
    val firstThrottler: FirstThrottler,
    val onRoomClick: Function2<RoomId, Nothing?, *>,
    val classId: Int,
) : Function1<RoomId, Unit> {
    override fun invoke(roomId: RoomId) {
        when (classId) {
            // Each call asks the throttler again, so a rejected click is not queued.
            0 -> if (firstThrottler.canHandle()) {
                onRoomClick.invoke(roomId, null)
            }
            else -> if (firstThrottler.canHandle()) {
                onRoomClick.invoke(roomId, null)
            }
        }
    }
}
