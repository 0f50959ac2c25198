package io.element.android.libraries.matrix.ui.forward

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForwardingPrivacyTest {
    private val me = UserId("@me:localhost")
    private val reads = mutableListOf<UserId>()
    private val stored = mutableMapOf(me to false, UserId("@bob:localhost") to true)
    private var failSet = false

    private val client = object : MatrixClient {
        override val sessionId = me
        override val sessionApi get() = error("unused")
        override suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean> {
            reads += userId
            return stored[userId]?.let { Result.success(it) } ?: Result.failure(IllegalStateException("no profile"))
        }
        override suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit> =
            if (failSet) Result.failure(IllegalStateException("rejected")) else Result.success(Unit).also { stored[me] = enabled }
        override val homeserverUrl get() = error("unused")
        override val matrixMediaLoader get() = error("unused")
        override suspend fun getAccessToken() = error("unused")
        override suspend fun getRoomCopyProtection(roomId: io.element.android.libraries.matrix.api.core.RoomId) = error("unused")
        override suspend fun getJoinedRoom(roomId: io.element.android.libraries.matrix.api.core.RoomId) = error("unused")
        override val roomListService get() = error("unused")
        override suspend fun getUserProfile() = error("unused")
        override suspend fun joinRoom(roomId: io.element.android.libraries.matrix.api.core.RoomId) = error("unused")
        override suspend fun leaveRoom(roomId: io.element.android.libraries.matrix.api.core.RoomId) = error("unused")
        override suspend fun setRoomFavourite(roomId: io.element.android.libraries.matrix.api.core.RoomId, isFavourite: Boolean) = error("unused")
        override suspend fun setRoomNotificationMode(roomId: io.element.android.libraries.matrix.api.core.RoomId, mode: io.element.android.libraries.matrix.api.room.RoomNotificationMode?) = error("unused")
        override suspend fun ignoreUser(userId: UserId) = error("unused")
        override suspend fun markAsRead(roomId: io.element.android.libraries.matrix.api.core.RoomId) = error("unused")
        override suspend fun searchUsers(searchTerm: String, limit: Long) = error("unused")
        override suspend fun getProfile(userId: UserId) = error("unused")
        override suspend fun findDM(userId: UserId) = error("unused")
        override suspend fun createDM(userId: UserId) = error("unused")
        override suspend fun createRoom(createRoomParams: io.element.android.libraries.matrix.api.createroom.CreateRoomParameters) = error("unused")
        override suspend fun resolveRoomAlias(roomAlias: io.element.android.libraries.matrix.api.core.RoomAlias) = error("unused")
        override suspend fun getRoomPreview(roomIdOrAlias: io.element.android.libraries.matrix.api.core.RoomIdOrAlias, serverNames: List<String>) = error("unused")
        override suspend fun joinRoomByIdOrAlias(roomIdOrAlias: io.element.android.libraries.matrix.api.core.RoomIdOrAlias, serverNames: List<String>) = error("unused")
        override suspend fun knockRoom(roomIdOrAlias: io.element.android.libraries.matrix.api.core.RoomIdOrAlias, message: String, serverNames: List<String>) = error("unused")
    }

    @Test
    fun `lookups are cached, failed reads count as not allowed, own changes refresh the cache`() = runBlocking {
        val privacy = ForwardingPrivacy(client)
        val bob = UserId("@bob:localhost")
        val carol = UserId("@carol:localhost")
        assertTrue(privacy.allowed(bob))
        assertTrue(privacy.allowed(bob))
        assertFalse(privacy.allowed(carol))
        assertFalse(privacy.allowed(carol))
        // One read per user within the cache lifetime, the failed one included.
        assertEquals(listOf(bob, carol), reads)

        assertFalse(privacy.allowed(me))
        assertTrue(privacy.setOwnPreference(true).isSuccess)
        assertTrue(privacy.allowed(me))
        assertEquals(1, privacy.revision.value)
        assertEquals(Result.success(true), privacy.ownPreference())

        failSet = true
        assertTrue(privacy.setOwnPreference(false).isFailure)
        assertTrue(privacy.allowed(me))
        assertEquals(1, privacy.revision.value)
    }
}
