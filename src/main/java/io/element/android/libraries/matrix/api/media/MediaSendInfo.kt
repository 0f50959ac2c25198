package io.element.android.libraries.matrix.api.media

import kotlin.time.Duration

// What a media send tells the room about the file (copies sent to rooms): each value when known.

/** An image's [height] and [width] in px, mime type, size in bytes and thumbnail. */
data class ImageInfo(
    val height: Long?,
    val width: Long?,
    val mimetype: String?,
    val size: Long?,
    val thumbnailInfo: ThumbnailInfo?,
    val thumbnailSource: MediaSource?,
    val blurhash: String?,
)

/** A video's length, [height] and [width] in px, mime type, size in bytes and thumbnail. */
data class VideoInfo(
    val duration: Duration?,
    val height: Long?,
    val width: Long?,
    val mimetype: String?,
    val size: Long?,
    val thumbnailInfo: ThumbnailInfo?,
    val thumbnailSource: MediaSource?,
    val blurhash: String?,
)

/** A file's mime type, size in bytes and thumbnail. */
data class FileInfo(
    val mimetype: String?,
    val size: Long?,
    val thumbnailInfo: ThumbnailInfo?,
    val thumbnailSource: MediaSource?,
)

/** A thumbnail's [height] and [width] in px, size in bytes and mime type. */
data class ThumbnailInfo(
    val height: Long?,
    val width: Long?,
    val size: Long?,
    val mimetype: String?,
)
