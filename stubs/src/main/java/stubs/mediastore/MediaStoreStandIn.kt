// Stands in for the device's media store (the "media" content provider, MediaStore.Files and the
// per-type image and video collections), which Robolectric lacks: its rows are files given by the
// start command or a test (the attach sheet's gallery). Audio inserted into
// MediaStore.Audio.Media becomes a file under the shared storage at its relative path.
package stubs.mediastore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The media store: one row per [add]ed file; images have media_type 1, videos 3 (by file extension). */
class MediaStoreStandIn : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf("_id", "media_type", "mime_type", "duration", "date_added", "_display_name")
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toLongOrNull()
        // Newest first: the last file given is the newest one.
        for ((index, file) in files.withIndex().reversed()) {
            val rowId = index + 1L
            if (id != null && id != rowId) continue
            val mimeType = mimeType(file)
            cursor.addRow(columns.map { column ->
                when (column) {
                    "_id" -> rowId
                    "media_type" -> if (mimeType.startsWith("video/")) 3 else 1
                    "mime_type" -> mimeType
                    "duration" -> 0L
                    "date_added" -> rowId
                    "_display_name" -> file.name
                    "_size" -> file.length()
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = fileOf(uri)?.let(::mimeType)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri) ?: throw java.io.FileNotFoundException(uri.toString()), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun insert(uri: Uri, values: ContentValues?): Uri? = insertAudio(uri, values)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = deleteAudio(uri)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    // --- music: audio written into the library (MediaStore.Audio.Media), each row a file
    // under the shared storage at its relative path; a taken name becomes "song (2).mp3", then "song (3).mp3"

    private fun insertAudio(uri: Uri, values: ContentValues?): Uri? {
        if (values == null || uri.pathSegments.getOrNull(1) != "audio") return null
        val directory = File(android.os.Environment.getExternalStorageDirectory(), values.getAsString("relative_path").orEmpty()).apply { mkdirs() }
        val name = values.getAsString("_display_name")
        val stem = name.substringBeforeLast('.')
        val suffix = name.removePrefix(stem)
        val file = generateSequence(1) { it + 1 }
            .map { File(directory, if (it == 1) name else "$stem ($it)$suffix") }
            .first { !it.exists() }
            .apply { createNewFile() }
        audio += file
        val row = Uri.parse("content://media/external/audio/media/${audio.size}")
        onAudioInsert(row, file)
        return row
    }

    private fun deleteAudio(uri: Uri): Int {
        val file = audio.getOrNull((uri.lastPathSegment?.toIntOrNull() ?: 0) - 1) ?: return 0
        return if (file.delete()) 1 else 0
    }
    // --- end of music

    private fun fileOf(uri: Uri): File? = uri.lastPathSegment?.toIntOrNull()?.let { files.getOrNull(it - 1) }

    companion object {
        private val files = CopyOnWriteArrayList<File>()

        // --- music
        /** The audio files written into the library, in order (row n is index n - 1). */
        val audio = CopyOnWriteArrayList<File>()

        /**
         * Told each audio row's uri and file when it is inserted: the runner serves writes to that uri
         * into the file (Robolectric's content resolver takes an output stream per uri).
         */
        @Volatile
        var onAudioInsert: (Uri, File) -> Unit = { _, _ -> }
        // --- end of music

        /** Adds [added] to the media store, in order (the last is the newest). */
        fun add(added: List<File>) {
            files.addAll(added)
        }

        /**
         * Each file's content uri (as the per-type collections build them) with the file: a runner
         * whose file descriptors can't be opened (Robolectric's ParcelFileDescriptor needs java.io
         * opened) serves these streams itself.
         */
        fun contentUris(): Map<Uri, File> = files.withIndex().associate { (index, file) ->
            val collection = if (mimeType(file).startsWith("video/")) "video" else "images"
            Uri.parse("content://media/external/$collection/media/${index + 1}") to file
        }

        private fun mimeType(file: File) = when (file.extension.lowercase()) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "mp4" -> "video/mp4"
            else -> "image/jpeg"
        }
    }
}
