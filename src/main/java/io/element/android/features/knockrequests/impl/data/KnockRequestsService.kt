/*
 * Wraps three calls on the room's inner SDK room: listing the knocks, accepting one and declining
 * one. Each call returns its outcome as a Result instead of throwing. All three go through the
 * private runCatching, which still rethrows coroutine cancellation.
 */
package io.element.android.features.knockrequests.impl.data

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CancellationException
import org.gallarel.rustcomponents.sdk.acceptKnock
import org.gallarel.rustcomponents.sdk.declineKnock
import org.gallarel.rustcomponents.sdk.knockRequests

/**
 * The knock requests of a room.
 */
class KnockRequestsService(
    private val room: JoinedRustRoom,
) {
    /** The users knocking on the room now. */
    suspend fun knockRequests(): Result<List<RoomMember>> = runCatching {
        // Each SDK knock request is mapped to a RoomMember, with its user id wrapped in UserId and
        // the display name and avatar URL passed on as given.
        room.baseRoom.innerRoom.knockRequests().map { RoomMember(UserId(it.userId), it.displayName, it.avatarUrl) }
    }

    /** Accepts [userId]'s knock: they are invited. */
    suspend fun acceptKnockRequest(userId: UserId): Result<Unit> = runCatching { room.baseRoom.innerRoom.acceptKnock(userId.value) }

    /** Declines [userId]'s knock. */
    suspend fun declineKnockRequest(userId: UserId): Result<Unit> = runCatching { room.baseRoom.innerRoom.declineKnock(userId.value) }

    /**
     * Inside this class, this function shadows the standard runCatching. It catches only
     * Exception, so an Error still propagates.
     */
    private inline fun <T> runCatching(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so a cancelled caller stops instead of getting a failed Result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
