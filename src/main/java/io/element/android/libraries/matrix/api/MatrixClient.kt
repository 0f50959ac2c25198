package io.element.android.libraries.matrix.api

import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.createroom.CreateRoomParameters
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.room.preview.RoomPreviewInfo
import io.element.android.libraries.matrix.api.roomlist.RoomListService
import io.element.android.libraries.matrix.api.user.MatrixSearchUserResults
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.api.user.UserStatus
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService

/**
 * A signed-in Matrix account's client.
 */
interface MatrixClient {
    /** The id of the user signed in to this client. */
    val sessionId: SessionId

    /** The account server's calls for this client's session. */
    val sessionApi: AccountSessionApi

    /** Whether [userId] lets forwarded messages link to their profile. */
    suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean>

    /** Sets our own forwarding profile-link preference. */
    suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit>

    /** The homeserver's base url. */
    val homeserverUrl: String

    /** Downloads media from the homeserver. */
    val matrixMediaLoader: MatrixMediaLoader

    /** This session's access token, for requests the SDK doesn't make itself. */
    suspend fun getAccessToken(): Result<String>

    /** Whether copying media out of [roomId] is turned off (its content protection state). */
    suspend fun getRoomCopyProtection(roomId: RoomId): Result<Boolean>

    /** Our account data of [eventType] as JSON, null when it is unset (Saved Messages). */
    suspend fun getAccountData(eventType: String): Result<String?>

    /** Replaces our account data of [eventType] with [content] (JSON). */
    suspend fun setAccountData(eventType: String, content: String): Result<Unit>

    // --- stickers
    /** Stores [data] ([mimeType]) in the media repository; gives its mxc:// url. */
    suspend fun uploadMedia(mimeType: String, data: ByteArray): Result<String>
    // --- end of stickers

    /** The room [roomId] if we have joined it, else null. The caller closes it. */
    suspend fun getJoinedRoom(roomId: RoomId): JoinedRustRoom?

    /** The rooms of this account, kept up to date by the sync. */
    val roomListService: RoomListService

    /** Our own profile (display name and avatar). */
    suspend fun getUserProfile(): Result<MatrixUser>

    /** Joins [roomId] (accepts an invite). */
    suspend fun joinRoom(roomId: RoomId): Result<Unit>

    /** Leaves [roomId] (declines an invite). */
    suspend fun leaveRoom(roomId: RoomId): Result<Unit>

    /** Tags [roomId] as a favourite (pinned) or removes the tag. */
    suspend fun setRoomFavourite(roomId: RoomId, isFavourite: Boolean): Result<Unit>

    /** Sets our notification rule for [roomId]; null restores the default. */
    suspend fun setRoomNotificationMode(roomId: RoomId, mode: RoomNotificationMode?): Result<Unit>

    /** Adds [userId] to our ignored users: their invites and messages no longer reach us. */
    suspend fun ignoreUser(userId: UserId): Result<Unit>

    /** Moves our read receipt in [roomId] to its latest message. */
    suspend fun markAsRead(roomId: RoomId): Result<Unit>

    /** Searches the homeserver's user directory for [searchTerm]; at most [limit] users. */
    suspend fun searchUsers(searchTerm: String, limit: Long): Result<MatrixSearchUserResults>

    /** The profile of [userId]. */
    suspend fun getProfile(userId: UserId): Result<MatrixUser>

    /** Our DM with [userId], null when we have none. */
    suspend fun findDM(userId: UserId): Result<RoomId?>

    /** Creates a DM with [userId] (a private room that invites them) and gives its id. */
    suspend fun createDM(userId: UserId): Result<RoomId>

    /** Creates a room and gives its id. */
    suspend fun createRoom(createRoomParams: CreateRoomParameters): Result<RoomId>

    /** The room [roomAlias] points at, null when none does. */
    suspend fun resolveRoomAlias(roomAlias: RoomAlias): Result<RoomId?>

    /** What the room [roomIdOrAlias] shows before joining it. */
    suspend fun getRoomPreview(roomIdOrAlias: RoomIdOrAlias, serverNames: List<String>): Result<RoomPreviewInfo>

    /** Joins the room [roomIdOrAlias] names, reached through [serverNames]. */
    suspend fun joinRoomByIdOrAlias(roomIdOrAlias: RoomIdOrAlias, serverNames: List<String>): Result<Unit>

    /**
     * Knocks on the room [roomIdOrAlias] with [message]; gives the knocked room's info once the room
     * list shows it, or null when it doesn't in time.
     */
    suspend fun knockRoom(roomIdOrAlias: RoomIdOrAlias, message: String, serverNames: List<String>): Result<RoomInfo?>

    /**
     * Signs this session out of the homeserver and drops it from the session store. With
     * [ignoreSdkError], a failure of the homeserver's sign-out is passed over and the session is
     * dropped all the same.
     */
    suspend fun logout(userInitiated: Boolean, ignoreSdkError: Boolean): Result<Unit>

    /** Sets our display name on the homeserver. */
    suspend fun setDisplayName(displayName: String): Result<Unit>

    /** The session's spaces: a space's rooms, adding and removing them. */
    val spaceService: RustSpaceService

    // --- the user status
    /** The status [userId] set (an emoji and a text), null when none is. */
    suspend fun getUserStatus(userId: UserId): Result<UserStatus?>

    /** Sets our status; null clears it. */
    suspend fun setUserStatus(status: UserStatus?): Result<Unit>
    // --- end of the user status

    // --- recent emojis
    /** Our recently used emojis, the latest first. */
    suspend fun getRecentEmojis(): Result<List<String>>

    /** Counts a use of [emoji] among our recent emojis. */
    suspend fun addRecentEmoji(emoji: String): Result<Unit>
    // --- end of recent emojis

    // --- the user profile
    /** Removes [userId] from our ignored users. */
    suspend fun unignoreUser(userId: UserId): Result<Unit>

    /** The users we ignore (blocked users). */
    suspend fun ignoredUsers(): Result<List<UserId>>

    /** Whether [userId] is online, as the homeserver's presence says. */
    suspend fun isUserOnline(userId: UserId): Result<Boolean>
    // --- end of the user profile

    // --- room reports
    /** Reports [roomId] to the homeserver's admins for [reason]. */
    suspend fun reportRoom(roomId: RoomId, reason: String): Result<Unit>
    // --- end of room reports
}
