/*
 * Sends a list of media as one album. Each item is linked or copied under a filename built from
 * the album id, its 1-based position and the total count, then enqueued on the timeline. Its
 * upload handler is registered in a shared AlbumUploadGroup. The parts upload at the same time as
 * async jobs inside one coroutine scope, and the function waits for all of them before rethrowing
 * the first failure. A group cancelled in the meantime also fails the album. Unless the function
 * completes, the whole group is cancelled, and the part jobs are always cancelled and joined.
 */
package io.element.android.libraries.mediaupload.impl

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.mediaupload.api.MediaUploadInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun sendLarpgramAlbumParts(
    timeline: Timeline,
    albumId: String,
    mediaUploadInfos: List<MediaUploadInfo>,
    parts: MutableList<MediaUploadInfo>,
    caption: String?,
    inReplyToEventId: String?,
    onUploadStarted: (AlbumUploadGroup) -> Unit,
    group: AlbumUploadGroup,
) {
    coroutineScope {
        val partJobs = mutableListOf<Deferred<Result<Unit>>>()
        var completed = false
        try {
            onUploadStarted(group)
            mediaUploadInfos.forEachIndexed { index, mediaUploadInfo ->
                val filename = buildString {
                    append("larpgram-album-")
                    append(albumId)
                    append('-')
                    append(index + 1)
                    append('-')
                    append(mediaUploadInfos.size)
                    append(mediaUploadInfo.file.extension.takeIf(String::isNotEmpty)?.let { ".$it" }.orEmpty())
                }
                val uploadTarget = mediaUploadInfo.withFile(
                    linkOrCopy(mediaUploadInfo.file, filename),
                )
                // The part is recorded before it is enqueued, so the list also holds a part whose
                // enqueue throws.
                parts.add(uploadTarget)
                val partCaption = caption.takeIf { index == 0 }
                val partInReplyToEventId = inReplyToEventId?.let(::EventId).takeIf { index == 0 }
                // Only the first part carries the caption and the reply target.
                val uploadHandler = timeline.enqueueMedia(
                    uploadTarget,
                    partCaption,
                    null,
                    partInReplyToEventId,
                ).getOrThrow()
                // Checking cancelled under the same lock as the add stops a handler created after
                // the group was cancelled from carrying on.
                synchronized(group) {
                    group.handlers.add(uploadHandler)
                    if (group.cancelled) {
                        uploadHandler.cancel()
                    }
                }
                partJobs.add(
                    async {
                        uploadHandler.awaitCompletion()
                    }
                )
            }

            // Wait for every part, then surface the first failure.
            val results = partJobs.map { partJob ->
                partJob.await()
            }
            results.forEach { result ->
                result.getOrThrow()
            }
            // Even when every result succeeded, a group cancelled while the parts ran makes the
            // album fail.
            synchronized(group) {
                if (group.cancelled) {
                    throw CancellationException("Album upload cancelled")
                }
            }
            completed = true
        } finally {
            // On failure the whole group is cancelled; the part jobs are always cleaned up.
            if (!completed) {
                group.cancel()
            }
            // NonCancellable lets these joins run even when this coroutine is itself being
            // cancelled.
            withContext(NonCancellable) {
                partJobs.forEach { partJob ->
                    partJob.cancelAndJoin()
                }
            }
        }
    }
}
