package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import java.io.File

// What MusicTrackSender calls and no file holds (share to chats, issue 13 job 6).

/** [track]'s file, resolved by [resolver], copied to [sourceFile] in the send's own work directory. */
suspend fun resolveTrackFile(sourceFile: File, resolver: MusicTrackResolver, track: MusicTrack): File =
    resolver.resolve(track).copyTo(sourceFile, overwrite = true)

/** Sends [file] as [track] to each of [roomIds] (issue 13 job 6, not in the build yet). */
suspend fun MusicTrackSender.sendMediaCopy(roomIds: List<RoomId>, track: MusicTrack, workDir: File, file: File, caption: String?): Unit =
    TODO("share to chats (issue 13 job 6)")

/** The share sheet's send of [track] to [roomIds] with [message]; a failed send throws. */
suspend fun MusicTrackSender.combineShareSheet(track: MusicTrack, roomIds: List<RoomId>, message: String) {
    send(track, roomIds, message).getOrThrow()
}
