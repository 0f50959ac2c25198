package io.element.android.features.circles.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.media.VideoInfo
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import java.io.File
import kotlinx.coroutines.withContext

class CircleSender(
    private val dispatchers: CoroutineDispatchers,
) {
    /** Sends the recorded circle [file] to [room] as a video message; its name (larpgram-circle-…) marks it a circle. */
    suspend fun send(room: JoinedRustRoom, file: File): Result<Unit> = withContext(dispatchers.io) {
        room.liveTimeline.sendVideo(file, null, VideoInfo(null, null, null, "video/mp4", file.length(), null, null, null), null, null, null)
            .mapCatching { it.awaitCompletion().getOrThrow() }
    }
}
