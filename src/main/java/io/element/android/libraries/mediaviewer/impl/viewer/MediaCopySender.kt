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
    // Sends a copy of the media to every target room, on the IO dispatcher. (The viewer calls the form below,
    // whose compiled body reports every room it missed.)
    suspend fun send(
        eventId: String,
        mediaData: MediaViewerPageData.MediaViewerData,
        roomIds: List<RoomId>,
        caption: String,
    ): Result<Unit> = withContext(dispatchers.io) {
        // The first failure, including an unjoined room, stops the loop and becomes a failed
        // Result. Earlier rooms keep their copy. An empty roomIds list succeeds.
        runCatching {
            roomIds.forEach { roomId ->
                val room = client.getJoinedRoom(roomId) ?: error("Room not joined")
                // use closes each room handle after its send, even when sending throws.
                room.use { joinedRoom ->
                    joinedRoom.sendMediaCopy(eventId, mediaData, caption).getOrThrow()
                }
            }
        }
    }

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
     * which object [invoke] builds. The graph builds it with id 1: the chat's circle recorder presenter.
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
                1 -> io.element.android.features.circles.impl.CircleRecorderPresenter(
                    room() as io.element.android.libraries.matrix.impl.room.JoinedRustRoom,
                    client() as MatrixClient,
                    third() as io.element.android.features.circles.impl.CircleRecorder,
                    fourth() as io.element.android.features.circles.impl.CircleSender,
                )
                else -> error("No product for id $classId")
            }
        }
    }
}
