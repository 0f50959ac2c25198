/*
 * Exports a cached music track into the shared Music library folder. export runs on the IO
 * dispatcher. It first asks copyPolicy whether export is possible and asks the resolver for a
 * local file; a gap in either gives a successful Rejected result rather than a failure. copyPolicy
 * then picks between a MediaStore insert and a direct file copy followed by a media scan. Any
 * exception thrown by either path becomes a failed Result.
 */
package io.element.android.libraries.musicplayer.impl

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.musicplayer.api.MusicTrack
import java.io.File
import kotlinx.coroutines.withContext

private const val LIBRARY_DIRECTORY = "Larpgram"

/**
 * Writes the cached file into the device's shared music library, under `Music/Larpgram/`,
 * either through a `MediaStore` insert or by copying it and running the media scanner.
 */
class AndroidMusicLibraryExporter(
    private val context: Context,
    private val resolver: MusicTrackResolver,
    private val dispatchers: CoroutineDispatchers,
    private val copyPolicy: MusicCopyPolicy,
) {
    /**
     * Rejections are returned as Result.success, so callers can tell an unavailable shelf or an
     * incomplete download apart from an I/O failure.
     */
    suspend fun export(track: MusicTrack): Result<MusicExportResult> = withContext(dispatchers.io) {
        if (!copyPolicy.isExportSupported()) {
            return@withContext Result.success(MusicExportResult.Rejected(MusicTrackRejectionReason.LibraryShelfUnavailable))
        }

        // A null file means the track is not fully cached, and nothing is written.
        val cached = resolver.fileOf(track.id)
            ?: return@withContext Result.success(MusicExportResult.Rejected(MusicTrackRejectionReason.NotFullyDownloaded))

        runCatching {
            if (copyPolicy.usesMediaStore()) {
                insertIntoMediaStore(cached, track.filename, track.mimeType)
            } else {
                copyToPublicMusic(cached, track.filename, track.mimeType)
            }
            MusicExportResult.Exported
        }
    }

    /** Inserts the file as a pending entry, copies the bytes, then marks it ready. */
    fun insertIntoMediaStore(source: File, displayName: String, mimeType: String?) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
            if (mimeType != null) put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
            put(MediaStore.Audio.Media.RELATIVE_PATH, "${Environment.DIRECTORY_MUSIC}/$LIBRARY_DIRECTORY")
            put(MediaStore.Audio.Media.IS_MUSIC, 1)
            // IS_PENDING hides the new row from other apps until the bytes are written and the
            // flag is cleared.
            put(MediaStore.Audio.Media.IS_PENDING, 1)
        }

        val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val uri = resolver.insert(collection, values)
            ?: error("MediaStore refused the track")

        try {
            resolver.openOutputStream(uri).use { output ->
                requireNotNull(output) { "No output stream for $uri" }
                source.inputStream().use { it.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE) }
            }

            // Clearing the pending flag publishes the entry. Any failure before or at this step
            // deletes the row and rethrows, so export reports it as a failed Result.
            resolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.IS_PENDING, 0) }, null, null)
        } catch (failure: Exception) {
            // Don't leave a half-written entry behind.
            resolver.delete(uri, null, null)
            throw failure
        }
    }

    /** Copies the file into the public music directory and asks the media scanner to index it. */
    @Suppress("DEPRECATION")
    fun copyToPublicMusic(source: File, displayName: String, mimeType: String?) {
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            LIBRARY_DIRECTORY,
        )
        // mkdirs is only tried when the folder is missing, and a false result from it stops the
        // export.
        if (!directory.isDirectory && !directory.mkdirs()) error("Cannot create $directory")

        // An existing file is neither overwritten nor replaced: a numbered name is picked instead.
        var destination = File(directory, displayName)
        if (destination.exists()) {
            // For example, if song.mp3 is taken, the candidates are song (2).mp3, song (3).mp3 and
            // so on. A name without a dot, such as song, gets song (2).
            val stem = displayName.substringBeforeLast('.', displayName)
            val extension = displayName.substringAfterLast('.', "")
            val suffix = if (extension.isEmpty()) "" else ".$extension"

            destination = generateSequence(2) { it + 1 }
                .map { File(directory, "$stem ($it)$suffix") }
                .first { !it.exists() }
        }
        // Rejects names whose canonical path leaves the folder, such as names with .., and names
        // that resolve to the folder itself.
        if (!destination.isWithin(directory)) error("Invalid file name: $displayName")
        source.copyTo(destination)

        // The scan runs without a callback, so indexing may finish after this method returns.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(destination.absolutePath),
            arrayOf(mimeType),
            null,
        )
    }

    private fun File.isWithin(base: File): Boolean {
        val basePath = base.canonicalFile.toPath()
        val path = canonicalFile.toPath()
        return path != basePath && path.startsWith(basePath)
    }
}
