package io.element.android.libraries.mediaupload.api

import java.io.File

/** A prepared media file ready to go to the room: the [file] to upload and its [mimeType]. */
sealed interface MediaUploadInfo {
    val file: File
    val mimeType: String

    /** The same media, uploaded from [file] instead. */
    fun withFile(file: File): MediaUploadInfo

    data class Image(override val file: File, override val mimeType: String) : MediaUploadInfo {
        override fun withFile(file: File): MediaUploadInfo = copy(file = file)
    }
}
