package io.element.android.libraries.mediaupload.impl

import io.element.android.libraries.matrix.api.timeline.MediaUploadHandler

/** The parts of one album being uploaded; cancelling the group cancels every part enqueued so far. */
class AlbumUploadGroup {
    val handlers = mutableListOf<MediaUploadHandler>()
    var cancelled = false
        private set

    fun cancel() {
        synchronized(this) {
            cancelled = true
            handlers.forEach { it.cancel() }
        }
    }
}

/** A file named [filename] beside [file] holding the same bytes: a hard link where possible, else a copy. */
internal fun linkOrCopy(file: java.io.File, filename: String): java.io.File {
    val target = java.io.File(file.parentFile, filename)
    target.delete()
    try {
        java.nio.file.Files.createLink(target.toPath(), file.toPath())
    } catch (e: Exception) {
        file.copyTo(target, overwrite = true)
    }
    return target
}
