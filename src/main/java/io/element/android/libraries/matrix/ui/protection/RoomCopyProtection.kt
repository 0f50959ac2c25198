/*
 * Tracks per room whether copying is allowed: read fetches the protection flag from the client and
 * set writes it as a room state event, and both store the inverted flag in one map exposed as
 * allowed.
 */
package io.element.android.libraries.matrix.ui.protection

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RoomCopyProtection(private val client: MatrixClient) {
    private val states = MutableStateFlow<Map<RoomId, Boolean>>(emptyMap())
    val allowed: StateFlow<Map<RoomId, Boolean>> = states.asStateFlow()

    /**
     * A failed read counts as protected, so errors yield false.
     */
    suspend fun isAllowed(roomId: RoomId): Boolean = !read(roomId).getOrDefault(true)

    // The client reports whether protection is enabled; a failed read counts as protected.
    suspend fun read(roomId: RoomId): Result<Boolean> {
        val result = (client as RustMatrixClient).getRoomCopyProtection(roomId)
        val allow = !result.getOrDefault(true)
        states.update { s -> s + (roomId to allow) }
        return result
    }

    suspend fun requireAllowed(roomId: RoomId) {
        // Unlike isAllowed, a failed read rethrows its error here instead of counting as
        // protected.
        check(!read(roomId).getOrThrow()) { "Copying from this channel is restricted" }
    }

    suspend fun set(room: JoinedRustRoom, enabled: Boolean): Result<Unit> =
        room.sendRawStateEvent("example.larpgram.content_protection", "", """{"enabled":$enabled}""").onSuccess {
            // The cache changes only once the event send succeeds.
            states.update { s -> s + (room.baseRoom.roomId to !enabled) }
        }
}
