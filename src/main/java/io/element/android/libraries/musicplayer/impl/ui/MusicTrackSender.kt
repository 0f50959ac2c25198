/*
 * Sends one music track to several rooms and reports the outcome as a Result. After a copy-policy
 * check, the track is resolved into a file in a per-call cache directory, which is passed to
 * sendMediaCopy and then deleted.
 */
package io.element.android.libraries.musicplayer.impl.ui

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

class MusicTrackSender(
    val context: Context,
    val client: MatrixClient,
    val resolver: MusicTrackResolver,
    val copyPolicy: MusicCopyPolicy,
    val dispatchers: CoroutineDispatchers,
) {
    suspend fun send(
        track: MusicTrack,
        roomIds: List<RoomId>,
        caption: String?,
    ): Result<Unit> = withContext(dispatchers.io) {
        // An empty room list succeeds at once, before the policy check or any file work.
        if (roomIds.isEmpty()) return@withContext Result.success(Unit)
        try {
            copyPolicy.requireAllowed(track)
            // A random UUID gives each call its own directory, so concurrent sends never share
            // files.
            val workDir = File(context.cacheDir, "temp/music-send/${UUID.randomUUID()}")
            try {
                // Keep the file name inside the work directory; fall back when nothing usable is left.
                val safeName = track.filename.replace('/', '_').takeIf { it.isNotBlank() && it != "." && it != ".." } ?: "track"
                val sourceFile = File(workDir, "source/$safeName")
                val resolvedFile = withContext(resolver.dispatchers.io) {
                    resolveTrackFile(sourceFile, resolver, track)
                }
                // Once sending starts, it runs to completion even if the caller is cancelled.
                withContext(NonCancellable) {
                    this@MusicTrackSender.sendMediaCopy(roomIds, track, workDir, resolvedFile, caption)
                }
                Result.success(Unit)
            } finally {
                // This runs on success, failure and cancellation alike.
                workDir.deleteRecursively()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
