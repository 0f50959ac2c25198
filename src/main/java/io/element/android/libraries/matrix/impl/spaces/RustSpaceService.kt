package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import kotlin.coroutines.cancellation.CancellationException

/** The session's space service over the SDK's: a space's room list, and adding or removing its rooms. */
class RustSpaceService(
    private val innerClient: Client,
    private val sessionCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
) {
    private val innerSpaceService = innerClient.spaceService()

    /** The rooms of the space [spaceId], kept up to date while the session lives. */
    fun spaceRoomList(spaceId: RoomId): RustSpaceRoomList =
        RustSpaceRoomList(innerSpaceService.spaceRoomList(spaceId.value), sessionCoroutineScope)

    suspend fun addChildToSpace(childId: RoomId, spaceId: RoomId): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerSpaceService.addChildToSpace(childId.value, spaceId.value) }
    }

    suspend fun removeChildFromSpace(childId: RoomId, spaceId: RoomId): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerSpaceService.removeChildFromSpace(childId.value, spaceId.value) }
    }

    /** Whether we have the power to add and remove the rooms of the space [spaceId]. */
    suspend fun canEditSpaceGraph(spaceId: RoomId): Boolean = withContext(dispatchers.io) {
        innerClient.getRoom(spaceId.value)?.use { it.canUserSendState(innerClient.userId(), "m.space.child") } ?: false
    }

    // Like runCatching, but lets cancellation through.
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
