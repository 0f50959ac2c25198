package io.element.android.libraries.mediaviewer.impl.viewer

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File

// What MediaCopySenderSendCoroutine calls and no file holds.

/** The video in [file]'s width, height and length in ms, each null when not readable; null when it is no video. */
fun readVideo(file: File): VideoMetadata? = runCatching {
    MediaMetadataRetriever().run {
        try {
            setDataSource(file.path)
            VideoMetadata(
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toLongOrNull(),
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toLongOrNull(),
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull(),
            )
        } finally {
            release()
        }
    }
}.getOrNull()

/** A frame of the video in [videoFile] written to [previewFile] as a JPEG; null when no frame can be read. */
fun makeVideoPreview(videoFile: File, previewFile: File): File? = runCatching {
    MediaMetadataRetriever().run {
        try {
            setDataSource(videoFile.path)
            frameAtTime
        } finally {
            release()
        }
    }
}.getOrNull()?.let { frame ->
    previewFile.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    previewFile
}
