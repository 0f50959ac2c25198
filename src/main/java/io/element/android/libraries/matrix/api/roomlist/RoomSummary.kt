package io.element.android.libraries.matrix.api.roomlist

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomInfo

/** A room of the room list: its info and its latest message. */
data class RoomSummary(
    val roomId: RoomId,
    val info: RoomInfo,
    val latestEvent: LatestEventValue?,
)

/** A room's latest message as the room list shows it. */
data class LatestEventValue(
    val senderId: UserId,
    val isOwn: Boolean,
    val body: String,
    val timestamp: Long,
    val sendState: SendState,
) {
    enum class SendState { SENDING, SENT, FAILED }
}
