/*
 * Sends one copy of a media item to each distinct recipient room, one at a time, suspending until
 * each upload finishes before starting the next. For each room, the copy-protection rule on the
 * source room is checked, the joined room is opened, and the media and any thumbnail are copied
 * into a fresh folder. The message kind is then picked from the shape of the parts. Every failure
 * except cancellation is caught and recorded, so the loop always reaches the end before any error
 * is raised.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.media.AudioInfo
import io.element.android.libraries.matrix.api.media.FileInfo
import io.element.android.libraries.matrix.api.media.ImageInfo
import io.element.android.libraries.matrix.api.media.VideoInfo
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sends a separate copy of the media (image/video/audio/file) in [parts] to every room
 * in [recipients]. Rooms the user is not joined to count as failures; all failures are
 * collected and raised as [ForwardEventException].
 *
 * Each recipient is handled independently — one failure does not abort the others.
 */
internal suspend fun sendMediaCopies(
    parts: SendMediaParts,
    copyProtection: RoomCopyProtection,
    recipients: List<RoomId>,
    client: MatrixClient,
) {
    // Holds the rooms whose send threw, in recipient order; this list is what the final exception
    // carries.
    val errors = mutableListOf<RoomId>()
    // Without this, a room listed twice would get two messages and could appear twice among the
    // failures.
    val uniqueRecipients = recipients.distinct()
    for (recipient in uniqueRecipients) {
        try {
            // The check is on the source room, not the recipient. If it throws, the exception is
            // caught below and every recipient is recorded as failed, one by one.
            copyProtection.requireAllowed(parts.sourceRoomId)
            client as RustMatrixClient
            // A null here means the user is not joined to that room. Throwing turns this into an
            // ordinary recorded failure rather than a skip.
            val joinedRoom = client.getJoinedRoom(recipient)
                ?: throw IllegalStateException("Recipient is not joined")
            // The room handle is closed by use once the send finishes or throws.
            joinedRoom.use { targetRoom ->
                val timeline = targetRoom.liveTimeline
                // Use distinct copies of the media files for each recipient.
                val tempDirectory = File(parts.directory, UUID.randomUUID().toString())
                // A random UUID folder name keeps each recipient's copy apart, so copyTo, which
                // does not overwrite by default, does not hit an existing file.
                tempDirectory.mkdirs()
                val mediaFile = File(tempDirectory, parts.file.name).also {
                    parts.file.copyTo(it)
                }
                // The thumbnail goes in its own thumbnail subfolder, so it cannot clash with a
                // media file of the same name.
                val thumbnailFile = parts.thumb?.let {
                    File(tempDirectory, "thumbnail/${it.name}").also { tempThumbnailFile ->
                        tempThumbnailFile.parentFile?.mkdirs()
                        it.copyTo(tempThumbnailFile)
                    }
                }
                // A blank or whitespace-only caption becomes null, so no caption is sent.
                val caption = parts.caption.takeIf { it.isNotBlank() }
                when {
                    // Branch order decides the kind. Any parts with dimensions are sent as an
                    // image, even if video data is also present.
                    parts.dimensions != null -> {
                        val imageInfo = ImageInfo(
                            height = parts.dimensions.second,
                            width = parts.dimensions.first,
                            mimetype = parts.mime,
                            size = parts.file.length(),
                            thumbnailInfo = parts.thumbnailInfo,
                            thumbnailSource = null,
                            blurhash = null,
                        )
                        // The first getOrThrow unwraps starting the send, await suspends until the
                        // upload ends, and the second getOrThrow rethrows its failure.
                        timeline.sendImage(
                            file = mediaFile,
                            thumbnailFile = thumbnailFile,
                            imageInfo = imageInfo,
                            caption = caption,
                            formattedCaption = null,
                            inReplyToEventId = null,
                        ).getOrThrow().await().getOrThrow()
                    }
                    parts.video != null -> {
                        // Duration is read as milliseconds, so 1500 becomes 1.5 seconds.
                        val videoInfo = VideoInfo(
                            duration = parts.video.duration?.toDuration(DurationUnit.MILLISECONDS),
                            height = parts.video.height,
                            width = parts.video.width,
                            mimetype = parts.mime,
                            size = parts.file.length(),
                            thumbnailInfo = parts.thumbnailInfo,
                            thumbnailSource = null,
                            blurhash = null,
                        )
                        timeline.sendVideo(
                            file = mediaFile,
                            thumbnailFile = thumbnailFile,
                            videoInfo = videoInfo,
                            caption = caption,
                            formattedCaption = null,
                            inReplyToEventId = null,
                        ).getOrThrow().await().getOrThrow()
                    }
                    // Audio is detected only by MIME prefix, so audio/ogg matches but
                    // application/ogg falls through to a plain file. Audio is sent without its
                    // thumbnail.
                    parts.mime.startsWith("audio/") -> {
                        val audioInfo = AudioInfo(
                            duration = null,
                            size = parts.file.length(),
                            mimetype = parts.mime,
                        )
                        timeline.sendAudio(
                            file = mediaFile,
                            audioInfo = audioInfo,
                            caption = caption,
                            formattedCaption = null,
                            inReplyToEventId = null,
                        ).getOrThrow().await().getOrThrow()
                    }
                    else -> {
                        // A generic file is sent without thumbnail info, even when parts has one.
                        val fileInfo = FileInfo(
                            mimetype = parts.mime,
                            size = parts.file.length(),
                            thumbnailInfo = null,
                            thumbnailSource = null,
                        )
                        timeline.sendFile(
                            file = mediaFile,
                            fileInfo = fileInfo,
                            caption = caption,
                            formattedCaption = null,
                            inReplyToEventId = null,
                        ).getOrThrow().await().getOrThrow()
                    }
                }
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being counted as a
            // failed recipient.
            throw exception
        } catch (exception: Exception) {
            // Any other exception, including an I/O error while copying, only marks this recipient
            // as failed, and the loop moves on.
            errors.add(recipient)
        }
    }
    if (errors.isNotEmpty()) {
        // Raised only after all recipients were tried, so rooms that succeeded keep their
        // messages.
        throw ForwardEventException(errors)
    }
}
