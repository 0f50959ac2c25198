/*
 * Turns a room details action code into a no-argument callback that sends the matching
 * RoomDetailsEvent to the state's event sink.
 */
package io.element.android.features.roomdetails.impl

class TgRoomDetailsEventAction(
    private val state: RoomDetailsState,
    private val classId: Int, // 0 = copy room id, 1 = leave, 2 = unmute, 3 = mute, else leave
) : Function0<Unit> {
    override fun invoke() {
        // Any code outside 0..3, negative ones included, also leaves the room.
        when (classId) {
            0 -> state.eventSink(RoomDetailsEvent.CopyRoomId)
            1 -> state.eventSink(RoomDetailsEvent.LeaveRoom(true))
            2 -> state.eventSink(RoomDetailsEvent.UnmuteNotification)
            3 -> state.eventSink(RoomDetailsEvent.MuteNotification)
            else -> state.eventSink(RoomDetailsEvent.LeaveRoom(true))
        }
    }
}
