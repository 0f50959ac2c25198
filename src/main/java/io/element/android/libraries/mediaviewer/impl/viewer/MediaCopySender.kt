package io.element.android.libraries.mediaviewer.impl.viewer

import android.content.Context
import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import kotlinx.coroutines.withContext

@Inject
class MediaCopySender(
    val context: Context,
    val client: MatrixClient,
    val copyProtection: RoomCopyProtection,
    private val dispatchers: CoroutineDispatchers,
) {
    // Sends a copy of the media to every target room, on the IO dispatcher.
    suspend fun send(
        sourceRoomId: RoomId,
        mediaData: MediaViewerPageData.MediaViewerData,
        roomIds: List<RoomId>,
        caption: String,
    ): Result<Unit> = withContext(dispatchers.io) {
        // MediaCopySenderSendCoroutine is this block (R8's MediaCopySender$send$2): it downloads the
        // media once and sends it to each room; the rooms it did not reach come in a ForwardEventException.
        MediaCopySenderSendCoroutine(roomIds, this@MediaCopySender, sourceRoomId, mediaData, caption).sendMedia(this)
    }

    /**
     * Shared factory over the joined room, the client and two more providers; [classId] selects
     * which object [invoke] builds. The graph builds it with id 1 (over the circle recorder and
     * sender), whose product nothing names, so that id has no branch.
     */
    class MetroFactory(
        val room: InstanceFactory<*>,
        val client: InstanceFactory<*>,
        val third: Provider<*>,
        val fourth: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            return when (classId) {
                else -> error("No product for id $classId")
            }
        }
    }
}
