package io.element.android.libraries.musicplayer.impl

import dev.zacsweers.metro.Inject

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.musicplayer.api.MusicTrack

/**
 * Refuses to start a copy for any track that belongs to a copy-protected room.
 */
@Inject
class MusicCopyPolicy(
    private val clients: MatrixClientProvider,
) {
    /**
     * Tracks without a room are always allowed, and no client is restored for them.
     */
    suspend fun requireAllowed(track: MusicTrack) {
        val roomId = track.roomId ?: return
        val client = sourceClient(track)
        // A failed protection lookup throws, so a copy is refused when the setting cannot be read.
        check(!client.getRoomCopyProtection(roomId).getOrThrow()) { "Copying from this channel is restricted" }
    }

    private suspend fun sourceClient(track: MusicTrack): MatrixClient =
        clients.getOrRestore(SessionId(track.sessionId)).getOrThrow()
}
