// Stand-in for the Matrix SDK's client API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): ClientBuilder, Client, Session and ClientException, with only the
// members the app calls (user directory search, alias resolving, room previews, joins and knocks
// among them). The client talks to the in-memory stubs.homeserver.Homeserver.
// Media (MediaSource, MediaFileHandle) is in Media.kt, rooms in Room.kt, spaces in Space.kt.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver
import stubs.homeserver.maxUploadSize
import java.io.File

/** The data the SDK needs to restore a signed-in session. */
data class Session(
    val accessToken: String,
    val refreshToken: String?,
    val userId: String,
    val deviceId: String,
    val homeserverUrl: String,
)

sealed class ClientException(message: String) : Exception(message) {
    class Generic(val msg: String, val details: String?) : ClientException(msg)
}

class ClientBuilder {
    private var serverNameOrUrl: String? = null
    private var dataPath: String? = null
    private var cachePath: String? = null

    fun sessionPaths(dataPath: String, cachePath: String): ClientBuilder = apply {
        this.dataPath = dataPath
        this.cachePath = cachePath
    }

    /** A server name is looked up (well-known discovery); a URL is taken as it is. */
    fun serverNameOrHomeserverUrl(serverNameOrUrl: String): ClientBuilder = apply { this.serverNameOrUrl = serverNameOrUrl }

    suspend fun build(): Client {
        checkNotNull(dataPath) { "session paths not set" }
        val name = serverNameOrUrl?.trimEnd('/')
        if (name != Homeserver.SERVER_NAME && name != Homeserver.URL) {
            throw ClientException.Generic("Failed to discover the homeserver", serverNameOrUrl)
        }
        return Client(Homeserver.URL)
    }
}

class Client internal constructor(private val homeserver: String) : AutoCloseable {
    private var session: Session? = null

    /** Frees the native handle; the stand-in holds none. */
    override fun close() = Unit

    fun homeserver(): String = homeserver

    /** Checks the access token with the homeserver (whoami); an unknown token fails. */
    suspend fun restoreSession(session: Session) {
        val device = Homeserver.whoami(session.accessToken)
            ?: throw ClientException.Generic("M_UNKNOWN_TOKEN: Invalid access token", null)
        if (device.userId != session.userId || device.deviceId != session.deviceId) {
            throw ClientException.Generic("The access token belongs to another session", null)
        }
        this.session = session
    }

    fun session(): Session = session ?: throw ClientException.Generic("Not logged in", null)

    fun userId(): String = session().userId

    fun deviceId(): String = session().deviceId

    fun syncService(): SyncServiceBuilder = SyncServiceBuilder(session().accessToken)

    /** A field of [userId]'s profile, null when unset. */
    suspend fun getProfileField(userId: String, key: String): String? {
        session()
        return Homeserver.profileField(userId, key)
    }

    /** Sets a field of our own profile. */
    suspend fun setProfileField(key: String, value: String) {
        Homeserver.setProfileField(userId(), key, value)
    }

    // --- the user status: kept in the profile as two fields; empty ones mean no status
    /** The status [userId] set, null when none is. */
    suspend fun getUserStatus(userId: String): UserStatusInfo? {
        session()
        val text = Homeserver.profileField(userId, "status.text").orEmpty()
        val emoji = Homeserver.profileField(userId, "status.emoji").orEmpty()
        return if (text.isEmpty() && emoji.isEmpty()) null else UserStatusInfo(emoji, text)
    }

    suspend fun setUserStatus(emoji: String, text: String) {
        Homeserver.setProfileField(userId(), "status.emoji", emoji)
        Homeserver.setProfileField(userId(), "status.text", text)
    }

    suspend fun clearUserStatus() = setUserStatus("", "")
    // --- end of the user status

    /** Our account data of [eventType] (its JSON content), null when unset. */
    suspend fun accountData(eventType: String): String? = Homeserver.accountData(userId(), eventType)

    /** Sets our account data of [eventType] to [content] (JSON), replacing it. */
    suspend fun setAccountData(eventType: String, content: String) {
        Homeserver.setAccountData(userId(), eventType, content)
    }

    /** The room [roomId] as the homeserver knows it, null when it doesn't. */
    fun getRoom(roomId: String): Room? {
        session()
        return if (Homeserver.hasRoom(roomId)) Room(roomId, userId()) else null
    }

    /** The largest file the homeserver's media repository takes, in bytes. */
    suspend fun getMaxMediaUploadSize(): ULong {
        session()
        return Homeserver.maxUploadSize.toULong()
    }

    /**
     * Downloads [mediaSource] into a file named [filename] in a new folder under [tempDir] (the
     * system temp folder when null). The file lives until the handle is closed, unless persisted.
     */
    suspend fun getMediaFile(
        mediaSource: MediaSource,
        filename: String?,
        mimeType: String,
        useCache: Boolean,
        tempDir: String?,
    ): MediaFileHandle {
        session()
        val content = Homeserver.media(mediaSource.url())
            ?: throw ClientException.Generic("M_NOT_FOUND: Not found", mediaSource.url())
        val dir = File(tempDir ?: System.getProperty("java.io.tmpdir"), "media_" + System.nanoTime()).apply { mkdirs() }
        val file = File(dir, filename?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "media")
        file.writeBytes(content)
        return MediaFileHandle(file)
    }

    fun roomListService(): RoomListService = RoomListService(userId())

    /** Joins a room we are invited to, or a public one. */
    suspend fun joinRoomById(roomId: String): Room {
        Homeserver.join(roomId, userId())
        return Room(roomId, userId())
    }

    /** Adds [userId] to our m.ignored_user_list. */
    suspend fun ignoreUser(userId: String) {
        val ignored = Room.ignoredUsers(userId()) + userId
        setAccountData("m.ignored_user_list", "{\"ignored_users\":{" + ignored.joinToString(",") { "\"$it\":{}" } + "}}")
    }

    /** Creates a room as [CreateRoomParameters] say and gives its id. */
    suspend fun createRoom(request: CreateRoomParameters): String = try {
        Homeserver.createRoom(
            creator = userId(),
            name = request.name,
            topic = request.topic,
            isDirect = request.isDirect,
            isPublic = request.visibility == RoomVisibility.PUBLIC,
            isSpace = request.isSpace,
            alias = request.canonicalAlias,
            invite = request.invite.orEmpty(),
        ).also { roomId ->
            // Saved Messages: the history visibility asked for
            request.historyVisibilityOverride?.let { Homeserver.setRoomState(roomId, "m.room.history_visibility", "", "{\"history_visibility\":\"${it.value}\"}") }
        }
    } catch (e: IllegalArgumentException) {
        throw ClientException.Generic(e.message.orEmpty(), null)
    }

    /** Our profile, or another user's: display name and avatar. */
    suspend fun getProfile(userId: String): UserProfile {
        if (!Homeserver.hasUser(userId)) throw ClientException.Generic("M_NOT_FOUND: Profile not found", userId)
        return UserProfile(userId, Homeserver.profileField(userId, "displayname"), Homeserver.profileField(userId, "avatar_url"))
    }

    /** Searches the homeserver's user directory for [searchTerm] (user id or display name). */
    suspend fun searchUsers(searchTerm: String, limit: ULong): SearchUsersResults {
        session()
        // One more than asked tells whether the directory had more (limited).
        val found = Homeserver.searchUsers(searchTerm, limit.toInt() + 1)
        return SearchUsersResults(
            results = found.take(limit.toInt()).map { UserProfile(it, Homeserver.profileField(it, "displayname"), Homeserver.profileField(it, "avatar_url")) },
            limited = found.size > limit.toInt(),
        )
    }

    /** The room [roomAlias] points at, with the servers to reach it through; null when none. */
    suspend fun resolveRoomAlias(roomAlias: String): ResolvedRoomAlias? {
        session()
        return Homeserver.roomIdForAlias(roomAlias)?.let { ResolvedRoomAlias(it, listOf(Homeserver.SERVER_NAME)) }
    }

    /** The DM room we have with [userId] (our m.direct), null when there is none. */
    fun getDmRoom(userId: String): Room? {
        val direct = Homeserver.accountData(userId(), "m.direct") ?: return null
        val rooms = kotlinx.serialization.json.Json.parseToJsonElement(direct).let { it as kotlinx.serialization.json.JsonObject }[userId]
            ?.let { it as kotlinx.serialization.json.JsonArray }?.map { (it as kotlinx.serialization.json.JsonPrimitive).content }.orEmpty()
        return rooms.map { Room(it, userId()) }.firstOrNull { it.membership() == Membership.JOINED || it.membership() == Membership.INVITED }
    }

    /** Joins the room [roomIdOrAlias] (an id or an alias) names. */
    suspend fun joinRoomByIdOrAlias(roomIdOrAlias: String, serverNames: List<String>): Room {
        val roomId = roomIdFor(roomIdOrAlias)
        wrap { Homeserver.join(roomId, userId()) }
        return Room(roomId, userId())
    }

    /** Knocks on the room [roomIdOrAlias] names, with [reason] for its members to read. */
    suspend fun knock(roomIdOrAlias: String, reason: String?, serverNames: List<String>): Room {
        val roomId = roomIdFor(roomIdOrAlias)
        wrap { Homeserver.knock(roomId, userId(), reason?.takeIf { it.isNotBlank() }) }
        return Room(roomId, userId())
    }

    /** What a room we may not be in shows before joining (the room summary). */
    suspend fun getRoomPreviewFromRoomId(roomId: String, viaServers: List<String>): RoomPreview {
        session()
        if (!Homeserver.hasRoom(roomId)) throw ClientException.Generic("M_NOT_FOUND: Room not found", roomId)
        return RoomPreview(roomId, userId()).also { it.info() }
    }

    /** [getRoomPreviewFromRoomId] for the room [roomAlias] points at. */
    suspend fun getRoomPreviewFromRoomAlias(roomAlias: String): RoomPreview = getRoomPreviewFromRoomId(roomIdFor(roomAlias), emptyList())

    private fun roomIdFor(roomIdOrAlias: String): String =
        if (roomIdOrAlias.startsWith("#")) {
            Homeserver.roomIdForAlias(roomIdOrAlias) ?: throw ClientException.Generic("M_NOT_FOUND: Room alias $roomIdOrAlias not found", null)
        } else {
            roomIdOrAlias
        }

    private inline fun <T> wrap(block: () -> T): T = try {
        block()
    } catch (e: IllegalArgumentException) {
        throw ClientException.Generic(e.message.orEmpty(), null)
    }
    /** The spaces of the signed-in user: their rooms, and adding or removing them. */
    fun spaceService(): SpaceService = SpaceService(userId())

    // --- sign out

    /** Sets our display name (the profile's `displayname` field). */
    suspend fun setDisplayName(name: String) {
        Homeserver.setProfileField(userId(), "displayname", name)
    }

    /** Signs this session out of the homeserver: its access token stops working. */
    suspend fun logout() {
        Homeserver.logout(session().accessToken)
        session = null
    }

    // --- recent emojis: kept in our account data `io.element.recent_emoji`
    // ({"recent_emoji": [[emoji, count], ...]}, the latest first)
    /** Our recently used emojis, the latest first. */
    suspend fun getRecentEmojis(): List<RecentEmoji> {
        val content = Homeserver.accountData(userId(), RECENT_EMOJI_TYPE) ?: return emptyList()
        return RECENT_EMOJI.findAll(content).map { RecentEmoji(it.groupValues[1].unescapeJson(), it.groupValues[2].toULong()) }.toList()
    }

    /** Puts [emoji] first among our recent emojis, counting one more use of it. */
    suspend fun addRecentEmoji(emoji: String) {
        val old = getRecentEmojis()
        val count = old.firstOrNull { it.emoji == emoji }?.count ?: 0u
        val recent = listOf(RecentEmoji(emoji, count + 1u)) + old.filter { it.emoji != emoji }
        val content = recent.take(100).joinToString(",", "{\"recent_emoji\":[", "]}") { "[\"${it.emoji}\",${it.count}]" }
        Homeserver.setAccountData(userId(), RECENT_EMOJI_TYPE, content)
    }

    private fun String.unescapeJson() = replace("\\\"", "\"").replace("\\\\", "\\")
    // --- end of recent emojis
}

// --- recent emojis
private const val RECENT_EMOJI_TYPE = "io.element.recent_emoji"
private val RECENT_EMOJI = Regex("\\[\"((?:[^\"\\\\]|\\\\.)*)\",(\\d+)]")

/** A recently used emoji and how often it was used. */
data class RecentEmoji(val emoji: String, val count: ULong)
// --- end of recent emojis

enum class RoomVisibility { PUBLIC, PRIVATE }

data class CreateRoomParameters(
    val name: String?,
    val topic: String? = null,
    val isEncrypted: Boolean,
    val isDirect: Boolean = false,
    val visibility: RoomVisibility,
    val invite: List<String>? = null,
    val canonicalAlias: String? = null,
    val isSpace: Boolean = false,
    val historyVisibilityOverride: RoomHistoryVisibility? = null, // Saved Messages
)

/** Who can read a room's history (Saved Messages). */
enum class RoomHistoryVisibility(val value: String) { SHARED("shared"), INVITED("invited"), WORLD_READABLE("world_readable") }

data class UserProfile(val userId: String, val displayName: String?, val avatarUrl: String?)

data class SearchUsersResults(val results: List<UserProfile>, val limited: Boolean)

data class ResolvedRoomAlias(val roomId: String, val servers: List<String>)

enum class JoinRule { PUBLIC, INVITE, KNOCK, PRIVATE }

/** A room as it shows to one who may not be in it; [info] reads it from the homeserver. */
class RoomPreview internal constructor(private val roomId: String, private val userId: String) {
    /** Public and knock rooms show to anyone; others only to their members and invitees. */
    fun info(): RoomPreviewInfo {
        val room = Room(roomId, userId)
        val info = room.roomInfo()
        val joinRule = when (Homeserver.roomState(roomId, "m.room.join_rules", "")?.let { kotlinx.serialization.json.Json.parseToJsonElement(it) as kotlinx.serialization.json.JsonObject }?.get("join_rule")?.let { (it as kotlinx.serialization.json.JsonPrimitive).content }) {
            "public" -> JoinRule.PUBLIC
            "knock" -> JoinRule.KNOCK
            "invite" -> JoinRule.INVITE
            else -> JoinRule.PRIVATE
        }
        val membership = Homeserver.membership(roomId, userId)?.let { room.membership() }
        if (joinRule != JoinRule.PUBLIC && joinRule != JoinRule.KNOCK && membership == null) {
            throw ClientException.Generic("M_FORBIDDEN: You may not preview this room", roomId)
        }
        return RoomPreviewInfo(
            roomId = roomId,
            canonicalAlias = info.canonicalAlias,
            name = info.name,
            topic = info.topic,
            avatarUrl = info.avatarUrl,
            numJoinedMembers = info.joinedMembersCount.toULong(),
            isSpace = info.isSpace,
            isDirect = info.isDirect,
            membership = membership,
            joinRule = joinRule,
        )
    }
}

data class RoomPreviewInfo(
    val roomId: String,
    val canonicalAlias: String?,
    val name: String?,
    val topic: String?,
    val avatarUrl: String?,
    val numJoinedMembers: ULong,
    val isSpace: Boolean,
    val isDirect: Boolean,
    /** Our membership, null when we have none. */
    val membership: Membership?,
    val joinRule: JoinRule,
)

/** A user's status as the SDK gives it. */
data class UserStatusInfo(val emoji: String, val text: String)

// --- stickers
/** Stores [data] ([mimeType]) in the media repository and gives its mxc:// url, as the SDK's uploadMedia does. */
suspend fun Client.uploadMedia(mimeType: String, data: ByteArray, progressWatcher: Any?): String = Homeserver.uploadMedia(data)
// --- end of stickers
