/*
 * Copies a viewed media item from a source room into each recipient room. After a copy-protection
 * check, it downloads the media once into its own cache folder, reads the image bounds or video
 * metadata, gets a thumbnail, and sends a separate copy of the file to each distinct recipient
 * through that room's live timeline. Rooms that fail are collected and reported together as one
 * ForwardEventException, while cancellation is rethrown. The temporary folder is deleted whether
 * the send succeeds or fails. captureAndSync is separate: it captures a graphics layer and, only
 * while the overlay is visible, passes the bitmap and pager states to syncLiveWithTarget.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState
import io.element.android.features.home.impl.spacefilters.spaceFolderSwipeCapture
import io.element.android.features.home.impl.spacefilters.syncLiveWithTarget
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.media.FileInfo
import io.element.android.libraries.matrix.api.media.ImageInfo
import io.element.android.libraries.matrix.api.media.ThumbnailInfo
import io.element.android.libraries.matrix.api.media.VideoInfo
import io.element.android.libraries.matrix.api.room.ForwardEventException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The constructor values are fixed per instance and read by sendMedia and sendToRecipients, so one
 * instance describes one copy of one media item with one caption.
 */
class MediaCopySenderSendCoroutine(
    private val recipients: List<RoomId>,
    private val sender: MediaCopySender,
    private val sourceRoomId: RoomId,
    private val data: MediaViewerPageData.MediaViewerData,
    private val caption: String?,
) {
    /**
     * With an empty recipient list this returns success at once, without the copy-protection check
     * and without downloading anything.
     */
    suspend fun sendMedia(scope: CoroutineScope): Result<Unit> {
        return try {
            if (recipients.isNotEmpty()) {
                // This check runs before any folder is created, so if it throws, nothing needs to
                // be deleted and the exception comes back as a failed Result.
                sender.copyProtection.requireAllowed(sourceRoomId)

                // A random UUID gives each call its own folder, so concurrent sends never share or
                // delete each other's files.
                val tempDir = File(sender.context.cacheDir, "temp/media-send/${UUID.randomUUID()}")
                try {
                    tempDir.mkdirs()
                    // Slashes become underscores so the name stays inside tempDir. For example
                    // "a/b.png" becomes "a_b.png", and a blank name, "." or ".." falls back to
                    // "media".
                    val safeFileName = data.mediaInfo.filename
                        .replace('/', '_')
                        .takeIf { it.isNotBlank() && it != "." && it != ".." }
                        ?: "media"

                    // The "source" subfolder is created here because copyTo needs the parent
                    // folder to exist.
                    val sourceFile = File(tempDir, "source/$safeFileName").also { it.parentFile?.mkdirs() }

                    // Unlike the thumbnail download, a failure here throws and aborts the whole
                    // send. The handle is closed by use only after its file has been copied.
                    sender.client.matrixMediaLoader.downloadMediaFile(
                        data.mediaSource,
                        data.mediaInfo.mimeType,
                        safeFileName,
                        true,
                    ).getOrThrow().use { downloadedFile ->
                        File(downloadedFile.path()).copyTo(sourceFile)
                    }

                    val mimeType = data.mediaInfo.mimeType
                    // Width and height of the image, each null when not readable
                    val imageSize = if (mimeType.startsWith("image/")) {
                        // inJustDecodeBounds reads only the header. When decoding fails, outWidth
                        // and outHeight are not positive and become null, yet the Pair itself
                        // stays non-null, so any image/ MIME type is still sent as an image.
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(sourceFile.path, options)
                        Pair(
                            options.outWidth.toLong().takeIf { it > 0 },
                            options.outHeight.toLong().takeIf { it > 0 },
                        )
                    } else {
                        null
                    }
                    // Image and video checks are exclusive because the MIME type cannot start with
                    // both "image/" and "video/".
                    val videoMetadata = if (mimeType.startsWith("video/")) readVideo(sourceFile) else null

                    // Files that are neither images nor videos are sent without a thumbnail.
                    val thumbnailFile = if (imageSize == null && videoMetadata == null) {
                        null
                    } else {
                        val previewFile = File(tempDir, "thumbnail/preview.jpg").also { it.parentFile?.mkdirs() }
                        // A failed thumbnail download is tolerated through getOrNull and yields
                        // null instead of an error.
                        val downloadedPreview = data.thumbnailSource?.let { thumbnailSource ->
                            sender.client.matrixMediaLoader.downloadMediaFile(
                                thumbnailSource,
                                "image/jpeg",
                                "preview.jpg",
                                true,
                            ).getOrNull()?.use { thumbnail ->
                                File(thumbnail.path()).copyTo(previewFile)
                                previewFile
                            }
                        }
                        // Fall back to a frame of the video when no thumbnail could be downloaded
                        downloadedPreview ?: videoMetadata?.let { makeVideoPreview(sourceFile, previewFile) }
                    }

                    // The constructor takes height before width, the reverse of the Pair order
                    // used for imageSize.
                    val thumbnailInfo = thumbnailFile?.let { file ->
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(file.path, options)
                        ThumbnailInfo(
                            options.outHeight.toLong(),
                            options.outWidth.toLong(),
                            file.length(),
                            options.outMimeType,
                        )
                    }

                    // NonCancellable lets every recipient be attempted once sending has started,
                    // even if the caller is cancelled. Only after that does the finally block
                    // delete the folder.
                    withContext(NonCancellable) {
                        sendToRecipients(tempDir, sourceFile, thumbnailFile, imageSize, mimeType, thumbnailInfo, videoMetadata)
                    }
                } finally {
                    // Runs after success, failure or cancellation, so nothing downloaded stays in
                    // the cache.
                    tempDir.deleteRecursively()
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so the calling coroutine still ends as
            // cancelled and not with a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun sendToRecipients(
        tempDir: File,
        sourceFile: File,
        thumbnailFile: File?,
        imageSize: Pair<Long?, Long?>?,
        mimeType: String,
        thumbnailInfo: ThumbnailInfo?,
        videoMetadata: VideoMetadata?,
    ) {
        // Rooms are collected here instead of thrown at once, so one bad room does not stop the
        // others.
        val failedRooms = mutableListOf<RoomId>()
        // Duplicates are sent once. For example, [A, B, A] sends to A and B.
        recipients.distinct().forEach { roomId ->
            val outcome = try {
                // A room that is not joined counts as a failure for that room only.
                val room = sender.client.getJoinedRoom(roomId)
                    ?: throw IllegalStateException("Recipient is not joined")
                // use closes the room once its send has completed or failed.
                room.use {
                    // Each room gets its own copy in a fresh subfolder, so sourceFile is only ever
                    // read and stays available for the next room.
                    val roomDir = File(tempDir, UUID.randomUUID().toString()).apply { mkdirs() }
                    val copy = File(roomDir, sourceFile.name)
                    sourceFile.copyTo(copy)
                    // A blank caption is sent as no body at all.
                    val body = caption?.takeIf { it.isNotBlank() }
                    val timeline = room.liveTimeline
                    when {
                        // The Pair is (width, height), so an 800×600 image becomes ImageInfo(600,
                        // 800, …). The size is taken from the original file.
                        imageSize != null -> timeline.sendImage(
                            copy,
                            thumbnailFile,
                            ImageInfo(imageSize.second, imageSize.first, mimeType, sourceFile.length(), thumbnailInfo, null, null),
                            body,
                            null,
                            null,
                        )
                        // The duration is read as milliseconds. For example, 1500 becomes a
                        // 1.5-second Duration.
                        videoMetadata != null -> timeline.sendVideo(
                            copy,
                            thumbnailFile,
                            VideoInfo(
                                videoMetadata.duration?.toDuration(DurationUnit.MILLISECONDS),
                                videoMetadata.height,
                                videoMetadata.width,
                                mimeType,
                                sourceFile.length(),
                                thumbnailInfo,
                                null,
                                null,
                            ),
                            body,
                            null,
                            null,
                        )
                        else -> timeline.sendFile(
                            copy,
                            FileInfo(mimeType, sourceFile.length(), thumbnailInfo, null),
                            body,
                            null,
                            null,
                        )
                    }.getOrThrow()
                        .awaitCompletion()
                        .getOrThrow()
                }
                // Success is recorded only after awaitCompletion returns a success, not merely
                // when the send is queued.
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure<Unit>(e)
            }
            // A failed room is noted and the loop goes on to the next recipient.
            if (outcome.isFailure) failedRooms += roomId
        }
        if (failedRooms.isNotEmpty()) {
            // Thrown only after every room has been tried, and sendMedia turns it into a failed
            // Result.
            throw ForwardEventException(failedRooms)
        }
    }

    /**
     * The star-typed states are treated as Int? and Boolean when handed on to syncLiveWithTarget.
     */
    suspend fun captureAndSync(
        graphicsLayer: GraphicsLayer,
        density: Density,
        layoutDirection: LayoutDirection,
        overlayBitmap: MutableState<ImageBitmap?>,
        overlayVisible: MutableState<Boolean>,
        activeBitmap: MutableState<ImageBitmap?>,
        liveState: MutableState<*>,
        targetState: MutableState<*>,
        currentIndexState: MutableIntState,
        targetIndexState: MutableIntState,
        firstSwipeState: MutableState<*>,
        secondSwipeState: MutableState<*>,
        thirdSwipeState: MutableState<*>,
        fourthSwipeState: MutableState<*>,
        pagerState: SpaceFolderPagerState,
        scope: CoroutineScope,
        settledIndexState: MutableIntState,
    ) {
        // The capture always runs, but its bitmap is used only while the overlay is visible.
        val result = graphicsLayer.spaceFolderSwipeCapture(density, layoutDirection, overlayBitmap)
        if (overlayVisible.value) {
            // The capture is stored before syncing so that syncLiveWithTarget receives it through
            // activeBitmap.
            activeBitmap.value = result
            @Suppress("UNCHECKED_CAST")
            syncLiveWithTarget(
                liveState as MutableState<Int?>,
                targetState as MutableState<Boolean>,
                activeBitmap,
                currentIndexState,
                targetIndexState,
                firstSwipeState,
                secondSwipeState,
                thirdSwipeState,
                fourthSwipeState,
                pagerState,
                scope,
                settledIndexState,
                overlayBitmap,
            )
        }
    }
}
