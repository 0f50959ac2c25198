package io.element.android.features.reportroom.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId

/**
 * Reports a room of the session's client.
 */
class DefaultReportRoom(
    private val client: MatrixClient,
) {
    /** Reports [roomId] for [reason]; once reported, leaves it too when [leaveRoom] (the room details' leave). */
    suspend operator fun invoke(roomId: RoomId, reason: String, leaveRoom: Boolean): Result<Unit> =
        client.reportRoom(roomId, reason).mapCatching {
            if (leaveRoom) client.leaveRoom(roomId).getOrThrow()
        }
}
