package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.media.AudioInfo
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// What MusicTrackSender calls and no file holds (share to chats).

/** [track]'s file, resolved by [resolver], copied to [sourceFile] in the send's own work directory. */
suspend fun resolveTrackFile(sourceFile: File, resolver: MusicTrackResolver, track: MusicTrack): File =
    resolver.resolve(track).copyTo(sourceFile, overwrite = true)

/** Sends [file] as [track] to each of [roomIds], as [forwardAudio] does; a blank or null caption is none. */
suspend fun MusicTrackSender.sendMediaCopy(roomIds: List<RoomId>, track: MusicTrack, workDir: File, file: File, caption: String?): Unit =
    coroutineScope { forwardAudio(this, roomIds, this@sendMediaCopy, track, workDir, file, caption.orEmpty()) }

// Moved from MediaCopySenderSendCoroutine.kt, where R8 had merged it (the track's share to chats).
/** Sends a copy of [sourceFile] as audio to each distinct room of [roomIds]. */
suspend fun forwardAudio(
    scope: CoroutineScope,
    roomIds: List<RoomId>,
    musicSender: MusicTrackSender,
    track: MusicTrack,
    cacheDir: File,
    sourceFile: File,
    caption: String,
) {
    val failedRooms = mutableListOf<RoomId>()
    roomIds.distinct().forEach { roomId ->
        val outcome = try {
            // The policy is checked inside the per-room try, so a refusal marks every room as
            // failed instead of aborting early.
            musicSender.copyPolicy.requireAllowed(track)
            val room = musicSender.client.getJoinedRoom(roomId)
                ?: throw IllegalStateException("Recipient is not joined")
            room.use {
                val roomDir = File(cacheDir, UUID.randomUUID().toString()).apply { mkdirs() }
                val copy = File(roomDir, sourceFile.name)
                sourceFile.copyTo(copy)
                // A null durationMs is sent as an unknown duration.
                val duration = track.durationMs?.toDuration(DurationUnit.MILLISECONDS)
                val info = AudioInfo(duration, sourceFile.length(), track.mimeType)
                room.liveTimeline.sendAudio(copy, info, caption.takeIf { it.isNotBlank() }, null, null)
                    .getOrThrow()
                    .awaitCompletion()
                    .getOrThrow()
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure<Unit>(e)
        }
        if (outcome.isFailure) failedRooms += roomId
    }
    if (failedRooms.isNotEmpty()) {
        throw ForwardEventException(failedRooms)
    }
}


/** The share sheet's send of [track] to [roomIds] with [message]; a failed send throws. */
suspend fun MusicTrackSender.combineShareSheet(track: MusicTrack, roomIds: List<RoomId>, message: String) {
    send(track, roomIds, message).getOrThrow()
}
