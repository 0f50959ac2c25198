package io.element.android.libraries.mediaviewer.api

/** What the viewer knows of a piece of media: its file name and MIME type. */
data class MediaInfo(
    val filename: String,
    val mimeType: String,
    /** The file name's extension, "" when it has none (the preview falls back to it). */
    val fileExtension: String = filename.substringAfterLast('.', ""),
)
