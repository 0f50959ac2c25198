// Stand-in for the Matrix SDK's room API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): Room and Membership, with only the members the app calls. Its state
// lives in the in-memory stubs.homeserver.Homeserver; the room is seen as the signed-in user [userId].
package org.gallarel.rustcomponents.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import stubs.homeserver.Homeserver
import stubs.homeserver.addTypingListener
import stubs.homeserver.removeTypingListener
import stubs.homeserver.setTyping
import stubs.homeserver.typingUsers
import stubs.homeserver.reportRoom
import stubs.homeserver.setPowerLevels
import stubs.homeserver.sendState
import stubs.homeserver.setCanonicalAlias

enum class Membership { INVITED, JOINED, LEFT, KNOCKED, BANNED }

class Room internal constructor(private val roomId: String, internal val userId: String) : AutoCloseable {
    fun id(): String = roomId

    /** Our membership, from our m.room.member state; none counts as left. */
    fun membership(): Membership = when (Homeserver.membership(roomId, userId)) {
        "join" -> Membership.JOINED
        "invite" -> Membership.INVITED
        "knock" -> Membership.KNOCKED
        "ban" -> Membership.BANNED
        else -> Membership.LEFT
    }

    /** The JSON content of the state event ([eventType], [stateKey]), null when it isn't set. */
    suspend fun getStateEvent(eventType: String, stateKey: String): String? = Homeserver.roomState(roomId, eventType, stateKey)

    /** Sends a state event with the JSON [content]. */
    suspend fun sendStateEventRaw(eventType: String, stateKey: String, content: String) {
        Homeserver.setRoomState(roomId, eventType, stateKey, content)
    }

    /** Sends a message event with the JSON [content]. */
    suspend fun sendRaw(eventType: String, content: String) {
        Homeserver.sendEvent(roomId, userId, eventType, content)
    }

    /** What the room's state and our account data say of it. */
    fun roomInfo(): RoomInfo {
        fun state(type: String, key: String = "") = Homeserver.roomState(roomId, type, key)?.let { Json.parseToJsonElement(it).jsonObject }
        fun JsonObject.string(name: String) = this[name]?.jsonPrimitive?.contentOrNull
        val direct = Homeserver.accountData(userId, "m.direct")?.let { Json.parseToJsonElement(it).jsonObject }
        val dmUser = direct?.entries?.firstOrNull { (_, rooms) -> rooms.jsonArray.any { it.jsonPrimitive.content == roomId } }?.key
        val tags = Homeserver.roomAccountData(userId, roomId, "m.tag")?.let { Json.parseToJsonElement(it).jsonObject["tags"]?.jsonObject }
        val ownMember = state("m.room.member", userId)
        val inviter = ownMember?.takeIf { it.string("membership") == "invite" }?.string("inviter")
        // An invite marked is_direct is a direct chat with its inviter before we join.
        val directUser = dmUser ?: inviter?.takeIf { ownMember?.get("is_direct")?.jsonPrimitive?.contentOrNull == "true" }
        // A room without a name is called by its other members (the heroes), as the SDK's display name.
        val heroes = (Homeserver.members(roomId, "join") + Homeserver.members(roomId, "invite") - userId)
            .map { Homeserver.profileField(it, "displayname") ?: it }
        return RoomInfo(
            id = roomId,
            name = state("m.room.name")?.string("name") ?: heroes.takeIf { it.isNotEmpty() }?.joinToString(", "),
            topic = state("m.room.topic")?.string("topic"),
            avatarUrl = state("m.room.avatar")?.string("url"),
            isDirect = directUser != null,
            directUserId = directUser,
            isSpace = state("m.room.create")?.string("type") == "m.space",
            membership = membership(),
            inviter = inviter,
            canonicalAlias = state("m.room.canonical_alias")?.string("alias"),
            isPublic = state("m.room.join_rules")?.string("join_rule") == "public",
            joinedMembersCount = Homeserver.members(roomId, "join").size.toLong(),
            numUnreadMessages = Homeserver.unreadCount(roomId, userId).toLong(),
            isFavourite = tags?.containsKey("m.favourite") == true,
            userDefinedNotificationMode = Homeserver.roomAccountData(userId, roomId, NOTIFICATION_MODE)
                ?.let { Json.parseToJsonElement(it).jsonObject.string("mode") },
            powerLevels = powerLevels()?.let(::RoomPowerLevels),
            joinRule = when (state("m.room.join_rules")?.string("join_rule")) {
                null -> null
                "public" -> JoinRule.PUBLIC
                "knock" -> JoinRule.KNOCK
                "invite" -> JoinRule.INVITE
                else -> JoinRule.PRIVATE
            },
            historyVisibility = state("m.room.history_visibility")?.string("history_visibility")
                ?.let { value -> RoomHistoryVisibility.entries.firstOrNull { it.value == value } },
            isEncrypted = state("m.room.encryption") != null,
        )
    }

    /** The room's latest message event, null when it has none. */
    fun latestEvent(): LatestEvent? = Homeserver.events(roomId).lastOrNull { it.type == "m.room.message" }?.let {
        LatestEvent(it.eventId, it.sender, Json.parseToJsonElement(it.content).jsonObject["body"]?.jsonPrimitive?.contentOrNull.orEmpty(), it.timestamp)
    }

    suspend fun join() = Homeserver.join(roomId, userId)

    suspend fun leave() = Homeserver.leave(roomId, userId)

    /** Moves our read receipt to the latest event. */
    suspend fun markAsRead() = Homeserver.markRead(roomId, userId)

    /** Adds or removes the m.favourite tag (our room account data m.tag). */
    suspend fun setIsFavourite(isFavourite: Boolean) {
        val content = buildJsonObject { put("tags", buildJsonObject { if (isFavourite) put("m.favourite", buildJsonObject { put("order", 0.0) }) }) }
        Homeserver.setRoomAccountData(userId, roomId, "m.tag", content.toString())
    }

    /** Our push rule for the room: "all", "mentions" or "mute"; null restores the default. */
    suspend fun setNotificationMode(mode: String?) {
        Homeserver.setRoomAccountData(userId, roomId, NOTIFICATION_MODE, buildJsonObject { mode?.let { put("mode", it) } }.toString())
    }

    /** Frees the native handle; the stand-in holds none. */
    override fun close() = Unit

    /** Frees the native room; the stand-in holds none. */
    fun destroy() = Unit

    internal companion object {
        // Where the stand-in keeps our room push rule (the server keeps it among the push rules).
        const val NOTIFICATION_MODE = "m.push_rules.room"

        /** The users [userId] ignores (account data m.ignored_user_list). */
        fun ignoredUsers(userId: String): Set<String> =
            Homeserver.accountData(userId, "m.ignored_user_list")
                ?.let { Json.parseToJsonElement(it).jsonObject["ignored_users"]?.jsonObject?.keys }
                .orEmpty()
    }

    /** Whether [userId] has the power to send the state event [stateEvent] here. */
    suspend fun canUserSendState(userId: String, stateEvent: String): Boolean = Homeserver.canSendState(roomId, userId, stateEvent)

    // --- room details: the room's members ---
    /** The room's joined members with their profiles. */
    suspend fun members(): List<RoomMember> = membersOf("join")

    /** The room's members of [membership] with their profiles. */
    private fun membersOf(membership: String): List<RoomMember> = Homeserver.members(roomId, membership).map {
        RoomMember(it, Homeserver.profileField(it, "displayname"), Homeserver.profileField(it, "avatar_url"))
    }

    // --- the member list: the room's invited members ---
    /** The members invited to the room who have not joined yet, with their profiles. */
    suspend fun invitedMembers(): List<RoomMember> = membersOf("invite")
    // --- end of the member list ---

    // --- Saved Messages: the room's avatar ---
    /** Uploads [data] to the media repository and sets it as the room's avatar (m.room.avatar). */
    suspend fun uploadAvatar(mimeType: String, data: ByteArray, mediaInfo: Any?) {
        val url = Homeserver.uploadMedia(data)
        Homeserver.setRoomState(roomId, "m.room.avatar", "", buildJsonObject { put("url", url); put("info", buildJsonObject { put("mimetype", mimeType) }) }.toString())
    }
    // --- end of Saved Messages ---
}

data class RoomInfo(
    val id: String,
    val name: String?,
    val topic: String?,
    val avatarUrl: String?,
    val isDirect: Boolean,
    val directUserId: String?,
    val isSpace: Boolean,
    val membership: Membership,
    val inviter: String?,
    val canonicalAlias: String?,
    val isPublic: Boolean,
    val joinedMembersCount: Long,
    val numUnreadMessages: Long,
    val isFavourite: Boolean,
    val userDefinedNotificationMode: String?,
    val powerLevels: RoomPowerLevels?,
    // security and privacy
    val joinRule: JoinRule?,
    val historyVisibility: RoomHistoryVisibility?,
    val isEncrypted: Boolean,
)

data class LatestEvent(val eventId: String, val sender: String, val body: String, val timestamp: Long)

// --- room details ---
data class RoomMember(val userId: String, val displayName: String?, val avatarUrl: String?)

// --- typing notices ---
interface TypingNotificationsListener {
    fun call(typingUserIds: List<String>)
}

/** Tells the room's members that we started ([isTyping]) or stopped typing. */
suspend fun Room.typingNotice(isTyping: Boolean) = Homeserver.setTyping(id(), userId, isTyping)

/** [listener] hears the room's typing members (us among them when typing) at each change. */
fun Room.subscribeToTypingNotifications(listener: TypingNotificationsListener): TaskHandle {
    val roomId = id()
    val onChange: (String) -> Unit = { changed -> if (changed == roomId) listener.call(Homeserver.typingUsers(roomId)) }
    Homeserver.addTypingListener(onChange)
    return TaskHandle { Homeserver.removeTypingListener(onChange) }
}

// --- channel copy protection: room info updates and the power of message events ---
interface RoomInfoListener {
    fun call(roomInfo: RoomInfo)
}

/** [listener] hears the room's info after each change the homeserver syncs. */
fun Room.subscribeToRoomInfoUpdates(listener: RoomInfoListener): TaskHandle {
    val onChange: () -> Unit = { listener.call(roomInfo()) }
    Homeserver.addListener(onChange)
    return TaskHandle { Homeserver.removeListener(onChange) }
}

private fun Room.powerLevels(): JsonObject? = Homeserver.roomState(id(), "m.room.power_levels", "")?.let { Json.parseToJsonElement(it).jsonObject }


/**
 * Whether [userId]'s power level (its users entry, else users_default, 0) reaches what the power
 * levels ask of message events of [eventType] (its events entry, else events_default, 0).
 */
suspend fun Room.canUserSendMessage(userId: String, eventType: String): Boolean {
    val levels = powerLevels()
    fun level(obj: String, key: String) = levels?.get(obj)?.jsonObject?.get(key)?.jsonPrimitive?.contentOrNull?.toLong()
    fun field(key: String) = levels?.get(key)?.jsonPrimitive?.contentOrNull?.toLong()
    val needed = level("events", eventType) ?: field("events_default") ?: 0L
    val has = level("users", userId) ?: field("users_default") ?: 0L
    return has >= needed
}
// --- end of channel copy protection ---

// --- roles and permissions: the room's power levels, read and changed ---
/** The room's m.room.power_levels: the levels its actions ask ([values]) and its users' own levels. */
class RoomPowerLevels internal constructor(private val content: JsonObject) {
    private fun field(key: String) = content[key]?.jsonPrimitive?.contentOrNull?.toLong()
    private fun event(type: String) = content["events"]?.jsonObject?.get(type)?.jsonPrimitive?.contentOrNull?.toLong()

    /** The levels the actions ask, the spec's defaults where the event sets none (a state event without its own: state_default). */
    fun values(): RoomPowerLevelsValues {
        val stateDefault = field("state_default") ?: 50L
        return RoomPowerLevelsValues(
            ban = field("ban") ?: 50L, invite = field("invite") ?: 0L, kick = field("kick") ?: 50L, redact = field("redact") ?: 50L,
            eventsDefault = field("events_default") ?: 0L, stateDefault = stateDefault, usersDefault = field("users_default") ?: 0L,
            roomName = event("m.room.name") ?: stateDefault, roomAvatar = event("m.room.avatar") ?: stateDefault, roomTopic = event("m.room.topic") ?: stateDefault,
        )
    }

    /** The users with a level of their own (the users entries). */
    fun userPowerLevels(): Map<String, Long> = content["users"]?.jsonObject.orEmpty().mapValues { it.value.jsonPrimitive.content.toLong() }
}

data class RoomPowerLevelsValues(
    val ban: Long, val invite: Long, val kick: Long, val redact: Long, val eventsDefault: Long, val stateDefault: Long,
    val usersDefault: Long, val roomName: Long, val roomAvatar: Long, val roomTopic: Long,
)

/** The levels to set; null leaves one as it is. */
data class RoomPowerLevelChanges(
    val ban: Long? = null, val invite: Long? = null, val kick: Long? = null, val redact: Long? = null, val eventsDefault: Long? = null,
    val stateDefault: Long? = null, val usersDefault: Long? = null, val roomName: Long? = null, val roomAvatar: Long? = null, val roomTopic: Long? = null,
)

data class UserPowerLevelUpdate(val userId: String, val powerLevel: Long)

/** The room's power levels; an empty m.room.power_levels (the spec's defaults) when it has none. */
suspend fun Room.getPowerLevels(): RoomPowerLevels = RoomPowerLevels(powerLevels() ?: JsonObject(emptyMap()))

/** Whether [userId]'s power level (their users entry, else users_default) reaches the power levels' redact, to redact others' events. */
suspend fun Room.canUserRedactOther(userId: String): Boolean =
    getPowerLevels().let { (it.userPowerLevels()[userId] ?: it.values().usersDefault) >= it.values().redact }

/** Sends m.room.power_levels with [change] made to its content, as the signed-in user (the homeserver checks their power). */
private fun Room.changePowerLevels(change: MutableMap<String, JsonElement>.() -> Unit) {
    val content = (powerLevels() ?: JsonObject(emptyMap())).toMutableMap().apply(change)
    Homeserver.setPowerLevels(id(), userId, JsonObject(content).toString())
}

/** Sets the levels [changes] gives; the others stay. */
suspend fun Room.applyPowerLevelChanges(changes: RoomPowerLevelChanges) = changePowerLevels {
    listOf("ban" to changes.ban, "invite" to changes.invite, "kick" to changes.kick, "redact" to changes.redact, "events_default" to changes.eventsDefault,
        "state_default" to changes.stateDefault, "users_default" to changes.usersDefault)
        .forEach { (key, level) -> level?.let { this[key] = JsonPrimitive(it) } }
    val events = (this["events"] as? JsonObject).orEmpty().toMutableMap()
    listOf("m.room.name" to changes.roomName, "m.room.avatar" to changes.roomAvatar, "m.room.topic" to changes.roomTopic)
        .forEach { (type, level) -> level?.let { events[type] = JsonPrimitive(it) } }
    this["events"] = JsonObject(events)
}

/** Gives each user of [updates] their level; a user at users_default loses their entry. */
suspend fun Room.updatePowerLevelsForUsers(updates: List<UserPowerLevelUpdate>) = changePowerLevels {
    val usersDefault = (this["users_default"] as? JsonPrimitive)?.content?.toLong() ?: 0L
    val users = (this["users"] as? JsonObject).orEmpty().toMutableMap()
    updates.forEach { if (it.powerLevel == usersDefault) users.remove(it.userId) else users[it.userId] = JsonPrimitive(it.powerLevel) }
    this["users"] = JsonObject(users)
}
// --- end of roles and permissions ---

// --- room reports ---
/** Reports the room to the homeserver's admins for [reason]. */
suspend fun Room.reportRoom(reason: String) = Homeserver.reportRoom(id(), userId, reason)
// --- end of room reports ---

// --- security and privacy: the room's join rule, history visibility, encryption and address ---
suspend fun Room.updateJoinRules(rule: JoinRule) = Homeserver.sendState(id(), userId, "m.room.join_rules", buildJsonObject { put("join_rule", rule.name.lowercase()) }.toString())

suspend fun Room.updateHistoryVisibility(visibility: RoomHistoryVisibility) =
    Homeserver.sendState(id(), userId, "m.room.history_visibility", buildJsonObject { put("history_visibility", visibility.value) }.toString())

/** Turns on end-to-end encryption (Megolm); it can't be turned off. */
suspend fun Room.enableEncryption() = Homeserver.sendState(id(), userId, "m.room.encryption", buildJsonObject { put("algorithm", "m.megolm.v1.aes-sha2") }.toString())

/** Makes [alias] the room's address; one another room has is refused. */
suspend fun Room.updateCanonicalAlias(alias: String) = Homeserver.setCanonicalAlias(id(), userId, alias)
// --- end of security and privacy ---

// --- the room details' edit screen: the room's name and topic ---
suspend fun Room.setName(name: String) = Homeserver.sendState(id(), userId, "m.room.name", buildJsonObject { put("name", name) }.toString())

suspend fun Room.setTopic(topic: String) = Homeserver.sendState(id(), userId, "m.room.topic", buildJsonObject { put("topic", topic) }.toString())
// --- end of the edit screen ---
