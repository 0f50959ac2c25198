package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.media.RustMediaLoader
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.SyncServiceInterface
import kotlin.coroutines.cancellation.CancellationException

/**
 * A signed-in session's client, over the SDK's [Client]. Its work runs in [sessionCoroutineScope],
 * which lives as long as the session.
 */
class RustMatrixClient(
    val innerClient: Client,
    innerSyncService: SyncServiceInterface,
    val sessionCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    accountHttp: AccountHttp,
) : MatrixClient {
    override val sessionId: SessionId = UserId(innerClient.userId())

    val syncService = RustSyncService(innerSyncService, sessionCoroutineScope)

    override val sessionApi: AccountSessionApi = DefaultAccountSessionApi(accountHttp) { innerClient.session().accessToken }

    // Unset means allowed: forwarded messages link to the sender's profile unless they turned it off.
    override suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean> = runCatchingExceptions {
        withContext(dispatchers.io) {
            innerClient.getProfileField(userId.value, FORWARDING_PROFILE_LINK_FIELD)?.toBooleanStrict() ?: true
        }
    }

    override suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            innerClient.setProfileField(FORWARDING_PROFILE_LINK_FIELD, enabled.toString())
        }
    }

    override val homeserverUrl: String = innerClient.homeserver()

    override val matrixMediaLoader = RustMediaLoader(dispatchers, innerClient)

    override suspend fun getAccessToken(): Result<String> = runCatchingExceptions {
        innerClient.session().accessToken
    }

    // Protection is on when the room's content protection state says {"enabled": true}; a room
    // without that state is not protected. A room the client doesn't know fails.
    override suspend fun getRoomCopyProtection(roomId: RoomId): Result<Boolean> = runCatchingExceptions {
        withContext(dispatchers.io) {
            val room = innerClient.getRoom(roomId.value) ?: error("Unknown room ${roomId.value}")
            room.getStateEvent(COPY_PROTECTION_EVENT_TYPE, "")
                ?.let { Json.parseToJsonElement(it).jsonObject["enabled"]?.jsonPrimitive?.booleanOrNull }
                ?: false
        }
    }

    /** Our account data of [eventType] as JSON, null when it is unset. */
    suspend fun getAccountData(eventType: String): Result<String?> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.accountData(eventType) }
    }

    /** Replaces our account data of [eventType] with [content] (JSON). */
    suspend fun setAccountData(eventType: String, content: String): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.setAccountData(eventType, content) }
    }

    override suspend fun getJoinedRoom(roomId: RoomId): JoinedRustRoom? = withContext(dispatchers.io) {
        val room = innerClient.getRoom(roomId.value) ?: return@withContext null
        if (room.membership() == Membership.JOINED) {
            JoinedRustRoom(RustBaseRoom(room))
        } else {
            room.close()
            null
        }
    }

    /** The largest file the homeserver takes, in bytes. */
    suspend fun getMaxFileUploadSize(): Result<Long> = runCatchingExceptions {
        innerClient.getMaxMediaUploadSize().toLong()
    }

    override val roomListService = RustRoomListService(innerClient, sessionCoroutineScope)

    override suspend fun getUserProfile(): Result<MatrixUser> = runCatchingExceptions {
        withContext(dispatchers.io) {
            innerClient.getProfile(sessionId.value).let { MatrixUser(it.userId, it.displayName, it.avatarUrl) }
        }
    }

    override suspend fun joinRoom(roomId: RoomId): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.joinRoomById(roomId.value).close() }
    }

    override suspend fun leaveRoom(roomId: RoomId): Result<Unit> = withRoom(roomId) { it.leave() }

    override suspend fun setRoomFavourite(roomId: RoomId, isFavourite: Boolean): Result<Unit> = withRoom(roomId) { it.setIsFavourite(isFavourite) }

    override suspend fun setRoomNotificationMode(roomId: RoomId, mode: RoomNotificationMode?): Result<Unit> = withRoom(roomId) {
        it.setNotificationMode(
            when (mode) {
                RoomNotificationMode.ALL_MESSAGES -> "all"
                RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY -> "mentions"
                RoomNotificationMode.MUTE -> "mute"
                null -> null
            }
        )
    }

    override suspend fun ignoreUser(userId: UserId): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.ignoreUser(userId.value) }
    }

    override suspend fun markAsRead(roomId: RoomId): Result<Unit> = withRoom(roomId) { it.markAsRead() }

    // Runs [block] on the SDK's room [roomId]; a room the client doesn't know fails.
    private suspend fun withRoom(roomId: RoomId, block: suspend (org.gallarel.rustcomponents.sdk.Room) -> Unit): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            val room = innerClient.getRoom(roomId.value) ?: error("Unknown room ${roomId.value}")
            room.use { block(it) }
        }
    }

    /** The session's spaces: their rooms, and adding or removing them. */
    val spaceService = RustSpaceService(innerClient, sessionCoroutineScope, dispatchers)

    /**
     * Makes the client of a session the SDK has restored.
     */
    interface Factory {
        fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope): RustMatrixClient

        /** Metro's assisted factory: the client is built by [delegateFactory] with the session's own parts. */
        class Impl(private val delegateFactory: MetroFactory) : Factory {
            override fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope) =
                delegateFactory.create(client, syncService, sessionCoroutineScope)
        }
    }

    /**
     * Holds the app-scoped providers a client is built with. The client reads the dispatchers and the
     * account server's HTTP setup; the others (session store, app scope, clock, the media tools'
     * product, feature flags, analytics, work scheduler and search backfill) are held for the members
     * that use them.
     */
    class MetroFactory(
        val sessionStore: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val dispatchers: Provider<*>,
        val systemClock: Provider<*>,
        val mxcTools: Provider<*>,
        val featureFlagService: Provider<*>,
        val analyticsService: Provider<*>,
        val workManagerScheduler: Provider<*>,
        val searchBackfillServiceFactory: Provider<*>,
        val accountHttp: Provider<*>,
    ) {
        fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope) =
            RustMatrixClient(client, syncService, sessionCoroutineScope, dispatchers() as CoroutineDispatchers, accountHttp() as AccountHttp)
    }

    private companion object {
        const val FORWARDING_PROFILE_LINK_FIELD = "ru.mangokokos.larpgram.forwarding_profile_link"
        const val COPY_PROTECTION_EVENT_TYPE = "example.larpgram.content_protection"

        // Like runCatching, but lets cancellation through.
        inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
            try {
                Result.success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
    }
}
