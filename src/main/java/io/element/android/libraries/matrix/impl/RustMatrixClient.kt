/*
 * Wraps the SDK client of one signed-in session behind MatrixClient. Most calls run their SDK work
 * on the io dispatcher inside runCatchingExceptions, so SDK errors come back as failed Results
 * while coroutine cancellation still propagates. Room actions go through withRoom, which looks up
 * the SDK room, runs a block on it and closes it afterwards. Room previews and knocks also pass
 * their failures through mapClientException, and a knock then waits for the room list, through
 * awaitRoomInfo, to show the knocked membership. Factory.Impl hands creation to MetroFactory,
 * which casts its providers' values to the types the constructor takes.
 */
package io.element.android.libraries.matrix.impl

import org.gallarel.rustcomponents.sdk.uploadMedia
import dev.zacsweers.metro.Provider
import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.createroom.CreateRoomParameters
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.createroom.RoomPreset
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.api.room.preview.RoomPreviewInfo
import io.element.android.libraries.matrix.api.roomdirectory.RoomVisibility
import io.element.android.libraries.matrix.api.user.MatrixSearchUserResults
import io.element.android.libraries.matrix.impl.exception.mapClientException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.api.user.UserStatus
import io.element.android.libraries.matrix.impl.media.RustMediaLoader
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.getPresence
import org.gallarel.rustcomponents.sdk.ignoredUsers
import org.gallarel.rustcomponents.sdk.unignoreUser
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.SyncServiceInterface
import org.gallarel.rustcomponents.sdk.timeline
import org.gallarel.rustcomponents.sdk.reportRoom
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
    // The store the session is dropped from on sign-out; null for clients built without one (tests).
    private val sessionStore: DatabaseSessionStore? = null,
) : MatrixClient {
    /**
     * Read once, at construction, from the SDK client's user id, and used as this client's own
     * user id by getUserProfile and logout.
     */
    override val sessionId: SessionId = UserId(innerClient.userId())

    val syncService = RustSyncService(innerSyncService, sessionCoroutineScope)

    /**
     * The lambda reads the access token from the SDK session each time it runs, so the account API
     * gets the session's current token rather than one captured when the client was built.
     */
    override val sessionApi: AccountSessionApi = DefaultAccountSessionApi(accountHttp) { innerClient.session().accessToken }

    // Unset means allowed: forwarded messages link to the sender's profile unless they turned it off.
    override suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // A missing field gives true. toBooleanStrict takes only the exact strings "true" and
            // "false"; any other value, such as "yes", throws and comes back as a failure.
            innerClient.getProfileField(userId.value, FORWARDING_PROFILE_LINK_FIELD)?.toBooleanStrict() ?: true
        }
    }

    override suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // Stores the flag as the string "true" or "false", which is the form
            // getForwardingProfileLink reads back with toBooleanStrict.
            innerClient.setProfileField(FORWARDING_PROFILE_LINK_FIELD, enabled.toString())
        }
    }

    /**
     * Read once from the SDK when the client is built, not on each access.
     */
    override val homeserverUrl: String = innerClient.homeserver()

    override val matrixMediaLoader = RustMediaLoader(dispatchers, innerClient)

    override suspend fun getAccessToken(): Result<String> = runCatchingExceptions {
        // Reads the token from the SDK session at call time; if the SDK throws, the result is a
        // failure.
        innerClient.session().accessToken
    }

    // Protection is on when the room's content protection state says {"enabled": true}; a room
    // without that state is not protected. A room the client doesn't know fails.
    override suspend fun getRoomCopyProtection(roomId: RoomId): Result<Boolean> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // error() throws IllegalStateException, which runCatchingExceptions turns into a
            // failed Result.
            val room = innerClient.getRoom(roomId.value) ?: error("Unknown room ${roomId.value}")
            // use closes the SDK room once the state has been read. The state event is looked up
            // with an empty state key. Example: content {"enabled": true} gives true, and
            // {"enabled": "yes"} gives false because booleanOrNull is null for it. Content that
            // isn't valid JSON, or isn't a JSON object, throws and gives a failure.
            room.use { r ->
                r.getStateEvent(COPY_PROTECTION_EVENT_TYPE, "")
                    ?.let { Json.parseToJsonElement(it).jsonObject["enabled"]?.jsonPrimitive?.booleanOrNull }
                    ?: false
            }
        }
    }

    /** Our account data of [eventType] as JSON, null when it is unset. */
    override suspend fun getAccountData(eventType: String): Result<String?> = runCatchingExceptions {
        // The SDK's null for unset account data comes back as a successful null, not as a failure.
        withContext(dispatchers.io) { innerClient.accountData(eventType) }
    }

    /** Replaces our account data of [eventType] with [content] (JSON). */
    override suspend fun setAccountData(eventType: String, content: String): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.setAccountData(eventType, content) }
    }

    // --- stickers
    override suspend fun uploadMedia(mimeType: String, data: ByteArray): Result<String> = runCatchingExceptions {
        // Returns the string that the SDK upload call returns; errors from the upload become a
        // failed Result.
        withContext(dispatchers.io) { innerClient.uploadMedia(mimeType, data, null) }
    }
    // --- end of stickers

    override suspend fun getJoinedRoom(roomId: RoomId): JoinedRustRoom? = withContext(dispatchers.io) {
        // Unlike withRoom, a room the client doesn't know gives null here, not a failure.
        val room = innerClient.getRoom(roomId.value) ?: return@withContext null
        // Only a joined room is wrapped. The JoinedRustRoom gets the SDK room together with its
        // timeline, the session scope and the media loader.
        if (room.membership() == Membership.JOINED) {
            JoinedRustRoom(RustBaseRoom(room), room.timeline(), sessionCoroutineScope, matrixMediaLoader)
        } else {
            // The SDK room is closed here because no wrapper holds it when our membership isn't
            // JOINED.
            room.close()
            null
        }
    }

    /** The largest file the homeserver takes, in bytes. */
    suspend fun getMaxFileUploadSize(): Result<Long> = runCatchingExceptions {
        // The SDK's size is converted to Long; any error from the SDK comes back as a failure.
        innerClient.getMaxMediaUploadSize().toLong()
    }

    /**
     * Shares the session scope. awaitRoomInfo waits on this service's allRooms flow.
     */
    override val roomListService = RustRoomListService(innerClient, sessionCoroutineScope)

    override suspend fun getUserProfile(): Result<MatrixUser> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // Fetches our own profile by sessionId and copies its user id, display name and avatar
            // URL into a MatrixUser.
            innerClient.getProfile(sessionId.value).let { MatrixUser(it.userId, it.displayName, it.avatarUrl) }
        }
    }

    override suspend fun logout(userInitiated: Boolean, ignoreSdkError: Boolean): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // The SDK logout runs first, and the stored session is removed only after it. A
            // ClientException from the logout is swallowed when ignoreSdkError is set, so the
            // session is still removed locally. Without that flag, or for any other exception, the
            // store is left untouched and the call returns a failure.
            try {
                innerClient.logout()
            } catch (e: ClientException) {
                if (!ignoreSdkError) throw e
            }
            // With no session store, as for clients built without one, nothing is removed.
            sessionStore?.removeSession(sessionId.value)
        }
    }

    override suspend fun setDisplayName(displayName: String): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.setDisplayName(displayName) }
    }

    override suspend fun joinRoom(roomId: RoomId): Result<Unit> = runCatchingExceptions {
        // The joined room that the SDK returns is closed at once, because only the join itself is
        // needed here.
        withContext(dispatchers.io) { innerClient.joinRoomById(roomId.value).close() }
    }

    /**
     * Goes through withRoom, so leaving a room the client doesn't know fails instead of doing
     * nothing.
     */
    override suspend fun leaveRoom(roomId: RoomId): Result<Unit> = withRoom(roomId) { it.leave() }

    override suspend fun setRoomFavourite(roomId: RoomId, isFavourite: Boolean): Result<Unit> = withRoom(roomId) { it.setIsFavourite(isFavourite) }

    override suspend fun setRoomNotificationMode(roomId: RoomId, mode: RoomNotificationMode?): Result<Unit> = withRoom(roomId) {
        // Maps each mode to the string the SDK takes: ALL_MESSAGES becomes "all",
        // MENTIONS_AND_KEYWORDS_ONLY becomes "mentions" and MUTE becomes "mute". A null mode is
        // passed on as null.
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

    // --- the user profile
    override suspend fun unignoreUser(userId: UserId): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) { innerClient.unignoreUser(userId.value) }
    }

    override suspend fun ignoredUsers(): Result<List<UserId>> = runCatchingExceptions {
        // Wraps each ignored user's id string in a UserId, keeping the order the SDK returned.
        withContext(dispatchers.io) { innerClient.ignoredUsers().map(::UserId) }
    }

    override suspend fun isUserOnline(userId: UserId): Result<Boolean> = runCatchingExceptions {
        // True only when the SDK's presence value is exactly "online". Any other value, including
        // null, gives false.
        withContext(dispatchers.io) { innerClient.getPresence(userId.value) == "online" }
    }
    // --- end of the user profile

    override suspend fun markAsRead(roomId: RoomId): Result<Unit> = withRoom(roomId) { it.markAsRead() }

    // --- room reports
    override suspend fun reportRoom(roomId: RoomId, reason: String): Result<Unit> = withRoom(roomId) { it.reportRoom(reason) }
    // --- end of room reports

    // Runs [block] on the SDK's room [roomId]; a room the client doesn't know fails.
    private suspend fun withRoom(roomId: RoomId, block: suspend (org.gallarel.rustcomponents.sdk.Room) -> Unit): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // This lookup fails the same way as the one in getRoomCopyProtection, so every room
            // action gives the same error for an unknown room.
            val room = innerClient.getRoom(roomId.value) ?: error("Unknown room ${roomId.value}")
            room.use { block(it) }
        }
    }

    override suspend fun searchUsers(searchTerm: String, limit: Long): Result<MatrixSearchUserResults> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // The limit is passed to the SDK as an unsigned number. limited is copied unchanged,
            // and each result becomes a MatrixUser.
            innerClient.searchUsers(searchTerm, limit.toULong()).let { found ->
                MatrixSearchUserResults(found.results.map { MatrixUser(it.userId, it.displayName, it.avatarUrl) }, found.limited)
            }
        }
    }

    override suspend fun getProfile(userId: UserId): Result<MatrixUser> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // Same mapping as getUserProfile, but for any user's id.
            innerClient.getProfile(userId.value).let { MatrixUser(it.userId, it.displayName, it.avatarUrl) }
        }
    }

    override suspend fun findDM(userId: UserId): Result<RoomId?> = runCatchingExceptions {
        // No DM with the user gives a successful null. When a DM is found, its SDK room is closed
        // after its id has been read.
        withContext(dispatchers.io) { innerClient.getDmRoom(userId.value)?.use { RoomId(it.id()) } }
    }

    /**
     * A DM is an encrypted, direct, private room with no name, made with the trusted private chat
     * preset and inviting only userId. It goes through createRoom, so it fails the same way
     * createRoom does.
     */
    override suspend fun createDM(userId: UserId): Result<RoomId> = createRoom(
        CreateRoomParameters(
            name = null,
            isEncrypted = true,
            isDirect = true,
            visibility = RoomVisibility.Private,
            preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
            invite = listOf(userId),
        )
    )

    override suspend fun createRoom(createRoomParams: CreateRoomParameters): Result<RoomId> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // Copies the API parameters onto the SDK's parameter type. A null invite list or a
            // null history visibility override is passed on as null.
            val roomId = innerClient.createRoom(
                org.gallarel.rustcomponents.sdk.CreateRoomParameters(
                    name = createRoomParams.name,
                    topic = createRoomParams.topic,
                    isEncrypted = createRoomParams.isEncrypted,
                    isDirect = createRoomParams.isDirect,
                    visibility = when (createRoomParams.visibility) {
                        RoomVisibility.Public -> org.gallarel.rustcomponents.sdk.RoomVisibility.PUBLIC
                        RoomVisibility.Private -> org.gallarel.rustcomponents.sdk.RoomVisibility.PRIVATE
                    },
                    invite = createRoomParams.invite?.map { it.value },
                    historyVisibilityOverride = createRoomParams.historyVisibilityOverride?.let {
                        // Each of the three history visibilities maps to the SDK value of the same
                        // name.
                        when (it) {
                            RoomHistoryVisibility.Shared -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.SHARED
                            RoomHistoryVisibility.Invited -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.INVITED
                            RoomHistoryVisibility.WorldReadable -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.WORLD_READABLE
                        }
                    },
                )
            )
            // Wraps the id string that the SDK returns for the new room.
            RoomId(roomId)
        }
    }

    override suspend fun resolveRoomAlias(roomAlias: RoomAlias): Result<RoomId?> = runCatchingExceptions {
        // An alias that doesn't resolve gives a successful null, not a failure.
        withContext(dispatchers.io) { innerClient.resolveRoomAlias(roomAlias.value)?.let { RoomId(it.roomId) } }
    }

    /**
     * After runCatchingExceptions, a failure is replaced by its mapClientException form, while a
     * success is returned as it is.
     */
    override suspend fun getRoomPreview(roomIdOrAlias: RoomIdOrAlias, serverNames: List<String>): Result<RoomPreviewInfo> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // Only a lookup by room id passes serverNames to the SDK; a lookup by alias leaves
            // them out.
            val preview = when (roomIdOrAlias) {
                is RoomIdOrAlias.Id -> innerClient.getRoomPreviewFromRoomId(roomIdOrAlias.roomId.value, serverNames)
                is RoomIdOrAlias.Alias -> innerClient.getRoomPreviewFromRoomAlias(roomIdOrAlias.roomAlias.value)
            }
            // The SDK preview info is copied field by field. A null membership stays null, and the
            // member count is converted to Long.
            val info = preview.info()
            RoomPreviewInfo(
                roomId = RoomId(info.roomId),
                canonicalAlias = info.canonicalAlias,
                name = info.name,
                topic = info.topic,
                avatarUrl = info.avatarUrl,
                numberOfJoinedMembers = info.numJoinedMembers.toLong(),
                isSpace = info.isSpace,
                isDm = info.isDirect,
                membership = info.membership?.let(::currentUserMembership),
                joinRule = when (info.joinRule) {
                    // Each SDK join rule maps to the API rule of the same name.
                    org.gallarel.rustcomponents.sdk.JoinRule.PUBLIC -> JoinRule.PUBLIC
                    org.gallarel.rustcomponents.sdk.JoinRule.INVITE -> JoinRule.INVITE
                    org.gallarel.rustcomponents.sdk.JoinRule.KNOCK -> JoinRule.KNOCK
                    org.gallarel.rustcomponents.sdk.JoinRule.PRIVATE -> JoinRule.PRIVATE
                },
            )
        }
    }.let { result -> result.exceptionOrNull()?.let { Result.failure(it.mapClientException()) } ?: result }

    override suspend fun joinRoomByIdOrAlias(roomIdOrAlias: RoomIdOrAlias, serverNames: List<String>): Result<Unit> = runCatchingExceptions {
        // The SDK room returned by the join is destroyed at once, because only the join itself is
        // needed.
        withContext(dispatchers.io) { innerClient.joinRoomByIdOrAlias(roomIdOrAlias.identifier, serverNames).destroy() }
    }

    override suspend fun knockRoom(
        roomIdOrAlias: RoomIdOrAlias,
        message: String,
        serverNames: List<String>,
    ): Result<RoomInfo?> {
        val result: Result<RoomInfo?> = runCatchingExceptions {
            // Works with the room id or the alias as identifier. A failure of the knock itself
            // ends the whole call with a mapped failure.
            val room = innerClient.knock(roomIdOrAlias.identifier, message, serverNames)
            // The native room is only needed for its id, and it is released even when reading the
            // id throws.
            val roomId = try {
                room.id()
            } finally {
                try {
                    room.destroy()
                } catch (e: Throwable) {
                    // Failing to release the native room is ignored
                }
            }
            // The knock has already succeeded here, so a timeout or lookup error is logged and
            // gives a successful null result, not a failure.
            try {
                // awaitRoomInfo suspends until allRooms emits a list in which this room shows
                // KNOCKED as our membership, then returns that room's info. If the room list never
                // shows it, the 10 second timeout ends the wait.
                withTimeout(10.seconds) {
                    awaitRoomInfo(RoomId(roomId), CurrentUserMembership.KNOCKED)
                }
            } catch (e: Exception) {
                Timber.e(e, "Timeout waiting for the room to be available in the room list")
                null
            }
        }
        // Only failures go through mapClientException; a success, including a null room info, is
        // returned unchanged.
        val error = result.exceptionOrNull() ?: return result
        // Example: a ClientException thrown by knock becomes Result.failure of its
        // mapClientException form.
        return Result.failure(error.mapClientException())
    }

    /** The room list's info of [roomId] once our membership there is [membership]. */
    suspend fun awaitRoomInfo(roomId: RoomId, membership: CurrentUserMembership): RoomInfo =
        roomListService.allRooms.first { rooms -> rooms.any { it.roomId == roomId && it.info.currentUserMembership == membership } }
            .first { it.roomId == roomId }.info

    /**
     * Maps each of the SDK's five memberships one to one onto CurrentUserMembership;
     * getRoomPreview uses it for the preview's membership.
     */
    private fun currentUserMembership(membership: Membership) = when (membership) {
        Membership.INVITED -> CurrentUserMembership.INVITED
        Membership.JOINED -> CurrentUserMembership.JOINED
        Membership.KNOCKED -> CurrentUserMembership.KNOCKED
        Membership.BANNED -> CurrentUserMembership.BANNED
        Membership.LEFT -> CurrentUserMembership.LEFT
    }
    /** The session's spaces: their rooms, and adding or removing them. */
    override val spaceService = RustSpaceService(innerClient, sessionCoroutineScope, dispatchers)

    /**
     * Makes the client of a session the SDK has restored.
     */
    interface Factory {
        // The client is built from an SDK client whose session has already been restored, its sync
        // service and a scope that lives as long as the session.
        fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope): RustMatrixClient

        /** Metro's assisted factory: the client is built by [delegateFactory] with the session's own parts. */
        class Impl(private val delegateFactory: MetroFactory) : Factory {
            /**
             * Passes all three arguments on to MetroFactory.create unchanged.
             */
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
        /**
         * Only the dispatchers, accountHttp and sessionStore providers are read here, and each
         * value is cast to the type the constructor takes. A provider that yields another type
         * throws ClassCastException at this point.
         */
        fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope) =
            RustMatrixClient(
                client, syncService, sessionCoroutineScope, dispatchers() as CoroutineDispatchers, accountHttp() as AccountHttp,
                sessionStore() as DatabaseSessionStore,
            )
    }

    // --- the user status
    override suspend fun getUserStatus(userId: UserId): Result<UserStatus?> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // A user with no status gives a successful null; otherwise the status's emoji and text
            // are copied.
            innerClient.getUserStatus(userId.value)?.let { UserStatus(emoji = it.emoji, text = it.text) }
        }
    }

    override suspend fun setUserStatus(status: UserStatus?): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            // A null status clears the status; any other status sets its emoji and text together.
            if (status == null) innerClient.clearUserStatus() else innerClient.setUserStatus(status.emoji, status.text)
        }
    }
    // --- end of the user status

    // --- recent emojis
    override suspend fun getRecentEmojis(): Result<List<String>> = runCatchingExceptions {
        // Keeps only each recent entry's emoji, in the order the SDK returns them.
        withContext(dispatchers.io) { innerClient.getRecentEmojis().map { it.emoji } }
    }

    override suspend fun addRecentEmoji(emoji: String): Result<Unit> = runCatchingExceptions {
        // Hands the emoji to the SDK as it is; any error from the SDK comes back as a failure.
        withContext(dispatchers.io) { innerClient.addRecentEmoji(emoji) }
    }
    // --- end of recent emojis

    private companion object {
        /**
         * The profile field key that getForwardingProfileLink reads and setForwardingProfileLink
         * writes.
         */
        const val FORWARDING_PROFILE_LINK_FIELD = "ru.mangokokos.larpgram.forwarding_profile_link"
        /**
         * The room state event type that getRoomCopyProtection reads, with an empty state key.
         */
        const val COPY_PROTECTION_EVENT_TYPE = "example.larpgram.content_protection"

        // Like runCatching, but lets cancellation through.
        inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
            try {
                // block runs in the caller's coroutine, so an inline use may suspend inside it.
                Result.success(block())
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the calling coroutine, or a withTimeout expiring
                // around it, still cancels the call instead of turning into a failed Result.
                throw e
            } catch (e: Exception) {
                // Only Exception subclasses are caught. Other Throwables, such as Error, are not
                // turned into a failure.
                Result.failure(e)
            }
    }
}
