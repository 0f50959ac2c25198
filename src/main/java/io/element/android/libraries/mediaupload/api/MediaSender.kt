package io.element.android.libraries.mediaupload.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaupload.impl.AlbumUploadGroup
import io.element.android.libraries.mediaupload.impl.sendLarpgramAlbumParts
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends media from the device to [room]'s live timeline (the attachments preview):
 * [prepare] copies each item into the cache, at full size (HD) or as a smaller JPEG (SD); [send]
 * sends one as an image, several as an album; [cleanUp] deletes what was prepared.
 */
class MediaSender(
    private val context: Context,
    private val room: JoinedRustRoom,
) {
    private val prepared = mutableListOf<File>()

    /** The media at [uri] ([mimeType]) as a file to upload; SD images are scaled to [SD_MAX_SIZE] px and re-encoded. */
    suspend fun prepare(uri: Uri, mimeType: String, highQuality: Boolean): MediaUploadInfo = withContext(Dispatchers.IO) {
        val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: mimeType.substringAfter('/')
        val original = File(context.cacheDir, "preview-${UUID.randomUUID()}.$extension")
        context.contentResolver.openInputStream(uri)!!.use { input -> original.outputStream().use { input.copyTo(it) } }
        prepared += original
        val bitmap = if (!highQuality && mimeType.startsWith("image/")) original.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
        if (bitmap == null) {
            MediaUploadInfo.Image(original, mimeType)
        } else {
            val scale = minOf(1f, SD_MAX_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
            val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            val compressed = File(context.cacheDir, "preview-${UUID.randomUUID()}.jpg")
            compressed.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, SD_QUALITY, it) }
            prepared += compressed
            MediaUploadInfo.Image(compressed, "image/jpeg")
        }
    }

    /** Sends [infos] with [caption], in reply to [inReplyToEventId]: one as an image, several as an album. */
    suspend fun send(infos: List<MediaUploadInfo>, caption: String?, inReplyToEventId: EventId?): Result<Unit> {
        val timeline = room.liveTimeline
        return if (infos.size == 1) {
            timeline.enqueueMedia(infos.single(), caption, null, inReplyToEventId).mapCatching { it.awaitCompletion().getOrThrow() }
        } else {
            val parts = mutableListOf<MediaUploadInfo>()
            runCatching {
                sendLarpgramAlbumParts(timeline, UUID.randomUUID().toString().take(8), infos, parts, caption, inReplyToEventId?.value, {}, AlbumUploadGroup())
            }.also { parts.forEach { it.file.delete() } }
        }
    }

    /** Deletes the files [prepare] made. */
    fun cleanUp() {
        prepared.forEach { it.delete() }
        prepared.clear()
    }

    private companion object {
        const val SD_MAX_SIZE = 1280
        const val SD_QUALITY = 80
    }
}
