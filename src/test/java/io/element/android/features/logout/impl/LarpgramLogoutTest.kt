package io.element.android.features.logout.impl

import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream
import java.lang.reflect.Proxy

/** Ending a session on the account server stand-in. */
class LarpgramLogoutTest {
    private val server = AccountServer(clock = { 1_000_000L }, out = PrintStream(OutputStream.nullOutputStream()))
        .also { it.start() }
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)

    @After
    fun tearDown() = server.stop()

    private fun client(api: AccountSessionApi) = object : MatrixClient {
        override val sessionApi = api
        override val sessionId get() = error("unused")
        override suspend fun getForwardingProfileLink(userId: UserId) = error("unused")
        override suspend fun setForwardingProfileLink(enabled: Boolean) = error("unused")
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
    fun `the session ends once, later failures are reported unless ignored`() = runBlocking {
        val ticket = (DefaultAccountApi(http).startRegister("alice", "alice@example.org") as StartResult.Sent).ticket
        val session = DefaultAccountApi(http).finishRegister(ticket, server.outbox.last().code, "correct horse", "Phone") as RedeemLoginResult.Session
        val client = client(DefaultAccountSessionApi(http) { session.accessToken })

        assertTrue(logoutOrEndSession(client, null, ignoreError = false).isSuccess)
        // The token no longer works.
        assertTrue(logoutOrEndSession(client, null, ignoreError = false).isFailure)
        assertTrue(logoutOrEndSession(client, null, ignoreError = true).isSuccess)

        // A session API of another kind can't sign out.
        val other = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountSessionApi::class.java)) { _, _, _ -> error("unused") } as AccountSessionApi
        val error = logoutOrEndSession(client(other), null, ignoreError = false).exceptionOrNull()
        assertEquals("Unknown session API type for server-side signout", error?.message)
    }
}
