/*
 * Keeps the session's room list as a state flow. The SDK room list service's listener delivers the
 * full set of rooms on each update, and each room becomes a summary with its info and latest
 * event, sorted newest first. The info mapping in toRoomInfo is shared, and RustBaseRoom uses it
 * for its own info flow too. Sharing starts eagerly in the session scope, so the SDK subscription
 * lasts as long as that scope, and readers see an empty list until the first update.
 */
package io.element.android.libraries.matrix.impl.roomlist

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.roomlist.LatestEventValue
import io.element.android.libraries.matrix.api.roomlist.RoomListService
import io.element.android.libraries.matrix.api.roomlist.RoomSummary
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevels
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevelsValues

/**
 * The session's room list over the SDK's room list service: each update of its entries becomes the
 * list of summaries, the latest activity first.
 */
class RustRoomListService(
    private val innerClient: Client,
    sessionCoroutineScope: CoroutineScope,
) : RoomListService {
    override val allRooms: StateFlow<List<RoomSummary>> = callbackFlow {
        val handle = innerClient.roomListService().allRooms(object : RoomListEntriesListener {
            override fun onUpdate(rooms: List<Room>) {
                // A room without a latest event counts as timestamp 0 and so sinks to the end; the
                // sort is stable, so rooms with equal timestamps keep the SDK's order. For
                // example, timestamps 300, none and 500 come out as 500, 300, none.
                trySend(rooms.map { it.toSummary() }.sortedByDescending { it.latestEvent?.timestamp ?: 0L })
            }
        })
        // Cancelling the handle stops the SDK listener; because sharing is eager, this only
        // happens when the session scope ends.
        awaitClose { handle.cancel() }
    }.stateIn(sessionCoroutineScope, SharingStarted.Eagerly, emptyList())

    private fun Room.toSummary(): RoomSummary {
        // The room info is read once and passed to toRoomInfo, so the summary's id and its info
        // come from the same snapshot.
        val info = roomInfo()
        val ownUserId = innerClient.userId()
        return RoomSummary(
            roomId = RoomId(info.id),
            info = toRoomInfo(info),
            latestEvent = latestEvent()?.let {
                // The event counts as ours when its sender equals the client's user id; its send
                // state is always SENT.
                LatestEventValue(UserId(it.sender), it.sender == ownUserId, it.body, it.timestamp, LatestEventValue.SendState.SENT)
            },
        )
    }
}

/** The app's [RoomInfo] of the SDK's [info] of this room. */
internal fun Room.toRoomInfo(info: org.gallarel.rustcomponents.sdk.RoomInfo = roomInfo()): RoomInfo = RoomInfo(
    id = RoomId(info.id),
    name = info.name,
    topic = info.topic,
    avatarUrl = info.avatarUrl,
    isDm = info.isDirect,
    dmUserId = info.directUserId?.let(::UserId),
    isSpace = info.isSpace,
    currentUserMembership = when (info.membership) {
        // Each SDK membership maps to the app value of the same name; there is no else branch.
        Membership.INVITED -> CurrentUserMembership.INVITED
        Membership.JOINED -> CurrentUserMembership.JOINED
        Membership.KNOCKED -> CurrentUserMembership.KNOCKED
        Membership.BANNED -> CurrentUserMembership.BANNED
        Membership.LEFT -> CurrentUserMembership.LEFT
    },
    inviter = info.inviter?.let { MatrixUser(it) },
    canonicalAlias = info.canonicalAlias,
    isPublic = info.isPublic,
    joinedMembersCount = info.joinedMembersCount,
    numUnreadMessages = info.numUnreadMessages,
    isFavorite = info.isFavourite,
    userDefinedNotificationMode = when (info.userDefinedNotificationMode) {
        "all" -> RoomNotificationMode.ALL_MESSAGES
        "mentions" -> RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
        "mute" -> RoomNotificationMode.MUTE
        else -> null
    },
    roomPowerLevels = info.powerLevels?.let { levels ->
        val values = levels.values()
        // The action levels are passed in the order the app's constructor takes them, with events
        // default first, followed by each user's level keyed by user id. A room without power
        // levels gets null here.
        RoomPowerLevels(
            RoomPowerLevelsValues(values.eventsDefault, values.ban, values.invite, values.kick, values.redact, values.roomName, values.roomAvatar, values.roomTopic),
            levels.userPowerLevels().mapKeys { UserId(it.key) },
        )
    },
    // security and privacy; the SDK's join rules and visibilities have the app's names
    joinRule = info.joinRule?.let { io.element.android.libraries.matrix.api.room.join.JoinRule.valueOf(it.name) },
    historyVisibility = when (info.historyVisibility) {
        // A room without a history visibility keeps null; the other values map one to one.
        null -> null
        org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.SHARED -> io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility.Shared
        org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.INVITED -> io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility.Invited
        org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.WORLD_READABLE -> io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility.WorldReadable
    },
    isEncrypted = info.isEncrypted,
)
