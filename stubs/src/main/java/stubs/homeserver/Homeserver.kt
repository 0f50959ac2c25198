// Stand-in for the Matrix homeserver that the SDK (org.gallarel.rustcomponents.sdk) talks to: one
// in-memory state per run, shared by every client of the run. It keeps the users (with their
// profile fields and account data), their devices and access tokens, each device's sync position, the media
// repository (mxc:// content), rooms' state events (memberships and knocks, power levels and space
// children among them) and rooms' message
// events. It is the account server's SessionIssuer: redeeming a code there creates the device here.
package stubs.homeserver

import stubs.accountserver.IssuedSession
import stubs.accountserver.SessionIssuer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList

object Homeserver : SessionIssuer {
    const val SERVER_NAME = "localhost"
    /** Its client-server API over HTTP on this machine (the profile fields and media upload that the app asks itself). */
    val URL: String get() = profileHttp.url

    /** The largest upload the media repository takes (m.upload.size), in bytes. */
    const val MAX_UPLOAD_SIZE = 100L * 1024 * 1024

    class Device(val userId: String, val deviceId: String, val displayName: String) {
        /** Sync batches handed out to this device so far. */
        var syncPosition = 0L
    }

    private val random = SecureRandom()
    private val users = mutableMapOf<String, MutableMap<String, String>>()
    private val devices = mutableMapOf<String, Device>()
    private val media = mutableMapOf<String, ByteArray>()

    /** User id to their account data, keyed by event type, as JSON content. */
    private val accountData = mutableMapOf<String, MutableMap<String, String>>()

    /** Room id to its state events, keyed by event type and state key, as JSON content. */
    private val roomState = mutableMapOf<String, MutableMap<Pair<String, String>, String>>()

    /** A message event of a room's timeline; [content] is its JSON, [timestamp] its server time in ms. */
    class RoomEvent(val eventId: String, val sender: String, val type: String, val content: String, val timestamp: Long = System.currentTimeMillis())

    /** Room id to its message events, oldest first. */
    private val roomEvents = mutableMapOf<String, MutableList<RoomEvent>>()

    /** Registers "@name:localhost" if it is new, and signs a new device of it in. */
    @Synchronized
    override fun issue(userName: String, deviceName: String): IssuedSession {
        val userId = "@$userName:$SERVER_NAME"
        users.getOrPut(userId) { mutableMapOf() }
        val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val deviceId = (1..10).map { letters[random.nextInt(letters.length)] }.joinToString("")
        val token = "syt_" + ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        devices[token] = Device(userId, deviceId, deviceName)
        return IssuedSession(userId, deviceId, token)
    }

    /** The device signed in with [accessToken], null when the token is unknown or signed out. */
    @Synchronized
    fun whoami(accessToken: String): Device? = devices[accessToken]

    /** One sync request: the next batch position, null when the token is unknown. */
    @Synchronized
    fun sync(accessToken: String): Long? = devices[accessToken]?.let { ++it.syncPosition }

    @Synchronized
    fun profileField(userId: String, key: String): String? = users[userId]?.get(key)

    @Synchronized
    fun setProfileField(userId: String, key: String, value: String) {
        users.getValue(userId)[key] = value
    }

    /** The content of [userId]'s account data of [eventType], null when it isn't set. */
    @Synchronized
    fun accountData(userId: String, eventType: String): String? = accountData[userId]?.get(eventType)

    /** Sets [userId]'s account data of [eventType], replacing what was there. */
    @Synchronized
    fun setAccountData(userId: String, eventType: String, content: String) {
        check(!failingAccountDataWrites.remove(userId)) { "M_UNKNOWN: The account data of $userId could not be stored" }
        accountData.getOrPut(userId) { mutableMapOf() }[eventType] = content
        changed()
    }

    /** Stores [content] in the media repository and gives its mxc:// url. */
    @Synchronized
    fun uploadMedia(content: ByteArray): String {
        val mediaId = ByteArray(12).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        val url = "mxc://$SERVER_NAME/$mediaId"
        media[url] = content.copyOf()
        return url
    }

    /** The content of an mxc:// url, null when the repository doesn't have it. */
    @Synchronized
    fun media(url: String): ByteArray? = media[url]?.copyOf()

    /** Sets a state event of [roomId] (creating the room's state if it had none). */
    @Synchronized
    fun setRoomState(roomId: String, eventType: String, stateKey: String, content: String) {
        roomState.getOrPut(roomId) { mutableMapOf() }[eventType to stateKey] = content
        changed()
    }

    @Synchronized
    fun hasRoom(roomId: String): Boolean = roomId in roomState

    /** The content of a state event of [roomId], null when it isn't set. */
    @Synchronized
    fun roomState(roomId: String, eventType: String, stateKey: String): String? = roomState[roomId]?.get(eventType to stateKey)

    /** [userId]'s membership of [roomId] ("join", "invite", …), from its m.room.member state; null when it has none. */
    @Synchronized
    fun membership(roomId: String, userId: String): String? =
        roomState(roomId, "m.room.member", userId)
            ?.let { Json.parseToJsonElement(it).jsonObject["membership"]?.jsonPrimitive?.contentOrNull }

    /** Adds a message event from [sender] to [roomId]'s timeline and gives its event id. */
    @Synchronized
    fun sendEvent(roomId: String, sender: String, type: String, content: String): String {
        val eventId = "$" + ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        roomEvents.getOrPut(roomId) { mutableListOf() } += RoomEvent(eventId, sender, type, content)
        // Sending marks the room read for the sender.
        receipts.getOrPut(roomId) { mutableMapOf() }[sender] = eventId
        changed()
        return eventId
    }

    /** [roomId]'s message events, oldest first. */
    @Synchronized
    fun events(roomId: String): List<RoomEvent> = roomEvents[roomId].orEmpty().toList()

    /** Room id to each user's read receipt (the id of the last event they have read). */
    private val receipts = mutableMapOf<String, MutableMap<String, String>>()

    /** Room id to each user's room account data (m.tag among them), keyed by event type. */
    private val roomAccountData = mutableMapOf<Pair<String, String>, MutableMap<String, String>>()

    /** Called after every change of a room, membership or account data: what a sync would bring. */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }

    // Listeners run after the change on one thread of their own, outside the lock. Changes that come
    // while a run is pending share it, as one sync brings them all: the last run sees the latest state.
    private val notifier = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "homeserver-sync").apply { isDaemon = true } }
    private val notifyPending = java.util.concurrent.atomic.AtomicBoolean(false)

    private fun changed() {
        if (notifyPending.compareAndSet(false, true)) {
            notifier.execute {
                notifyPending.set(false)
                listeners.forEach { it() }
            }
        }
    }

    @Synchronized
    fun hasUser(userId: String): Boolean = userId in users

    /**
     * Creates a room with [creator] joined and [invite] invited; [isDirect] marks the invites as a
     * direct chat and adds the room to the creator's m.direct. Gives the room id.
     */
    @Synchronized
    fun createRoom(creator: String, name: String?, topic: String?, isDirect: Boolean, isPublic: Boolean, isSpace: Boolean, alias: String?, invite: List<String>): String {
        require(alias == null || roomIdForAlias(alias) == null) { "M_ROOM_IN_USE: Room alias already taken" }
        invite.forEach { require(it in users) { "M_NOT_FOUND: Unknown user $it" } }
        val roomId = "!" + ByteArray(9).also(random::nextBytes).joinToString("") { "%02x".format(it) } + ":$SERVER_NAME"
        val state = roomState.getOrPut(roomId) { mutableMapOf() }
        state["m.room.create" to ""] = buildJsonObject {
            put("creator", creator)
            if (isSpace) put("type", "m.space")
        }.toString()
        state["m.room.member" to creator] = member("join", null)
        state["m.room.power_levels" to ""] = buildJsonObject { put("users", buildJsonObject { put(creator, 100) }) }.toString()
        state["m.room.join_rules" to ""] = buildJsonObject { put("join_rule", if (isPublic) "public" else "invite") }.toString()
        name?.let { state["m.room.name" to ""] = buildJsonObject { put("name", it) }.toString() }
        topic?.let { state["m.room.topic" to ""] = buildJsonObject { put("topic", it) }.toString() }
        alias?.let { state["m.room.canonical_alias" to ""] = buildJsonObject { put("alias", it) }.toString() }
        invite.forEach { state["m.room.member" to it] = member("invite", creator, isDirect) }
        if (isDirect) invite.forEach { addDirect(creator, it, roomId) }
        changed()
        return roomId
    }

    /** [sender] invites [userId] to [roomId]. */
    @Synchronized
    fun invite(roomId: String, sender: String, userId: String, isDirect: Boolean = false) {
        require(membership(roomId, sender) == "join") { "M_FORBIDDEN: Not in the room" }
        require(userId in users) { "M_NOT_FOUND: Unknown user $userId" }
        roomState.getValue(roomId)["m.room.member" to userId] = member("invite", sender, isDirect)
        changed()
    }

    /**
     * [userId] joins [roomId]: allowed when invited, or when the room is public. An invite marked
     * is_direct adds the room to the joiner's m.direct with the inviter.
     */
    @Synchronized
    fun join(roomId: String, userId: String) {
        val state = roomState[roomId] ?: throw IllegalArgumentException("M_NOT_FOUND: Unknown room $roomId")
        val own = state["m.room.member" to userId]?.let { Json.parseToJsonElement(it).jsonObject }
        val invited = own?.get("membership")?.jsonPrimitive?.contentOrNull == "invite"
        val public = roomState(roomId, "m.room.join_rules", "")?.contains("\"public\"") == true
        require(invited || public || own?.get("membership")?.jsonPrimitive?.contentOrNull == "join") { "M_FORBIDDEN: You are not invited to this room" }
        if (invited && own?.get("is_direct")?.jsonPrimitive?.contentOrNull == "true") {
            own["inviter"]?.jsonPrimitive?.contentOrNull?.let { addDirect(userId, it, roomId) }
        }
        state["m.room.member" to userId] = member("join", null)
        changed()
    }

    /** [userId] leaves [roomId] (or declines its invite). */
    @Synchronized
    fun leave(roomId: String, userId: String) {
        val state = roomState[roomId] ?: throw IllegalArgumentException("M_NOT_FOUND: Unknown room $roomId")
        state["m.room.member" to userId] = member("leave", null)
        changed()
    }

    /** The room that [alias] (#name:server) points at, null when none does. */
    @Synchronized
    fun roomIdForAlias(alias: String): String? =
        roomState.entries.firstOrNull { (_, state) ->
            state["m.room.canonical_alias" to ""]?.let { Json.parseToJsonElement(it).jsonObject["alias"]?.jsonPrimitive?.contentOrNull } == alias
        }?.key

    /** The rooms [userId] has a membership of (any), by id. */
    @Synchronized
    fun roomsOf(userId: String): List<String> = roomState.filterValues { ("m.room.member" to userId) in it }.keys.toList()

    /** [roomId]'s members with the membership [membership]. */
    @Synchronized
    fun members(roomId: String, membership: String): List<String> =
        roomState[roomId].orEmpty().keys.filter { it.first == "m.room.member" }.map { it.second }.filter { membership(roomId, it) == membership }

    /** Moves [userId]'s read receipt in [roomId] to its latest event. */
    @Synchronized
    fun markRead(roomId: String, userId: String) {
        roomEvents[roomId]?.lastOrNull()?.let { receipts.getOrPut(roomId) { mutableMapOf() }[userId] = it.eventId }
        changed()
    }

    /** The messages of others in [roomId] after [userId]'s read receipt. */
    @Synchronized
    fun unreadCount(roomId: String, userId: String): Int {
        val events = roomEvents[roomId].orEmpty()
        val read = receipts[roomId]?.get(userId)?.let { id -> events.indexOfFirst { it.eventId == id } } ?: -1
        return events.drop(read + 1).count { it.sender != userId }
    }

    /** [userId]'s room account data of [eventType] in [roomId], null when unset. */
    @Synchronized
    fun roomAccountData(userId: String, roomId: String, eventType: String): String? = roomAccountData[userId to roomId]?.get(eventType)

    @Synchronized
    fun setRoomAccountData(userId: String, roomId: String, eventType: String, content: String) {
        roomAccountData.getOrPut(userId to roomId) { mutableMapOf() }[eventType] = content
        changed()
    }

    /** Users whose id or display name holds [term], ignoring case; at most [limit]. */
    @Synchronized
    fun searchUsers(term: String, limit: Int): List<String> =
        users.filter { (id, profile) -> id.contains(term, ignoreCase = true) || profile["displayname"]?.contains(term, ignoreCase = true) == true }
            .keys.sorted().take(limit)

    private fun member(membership: String, inviter: String?, isDirect: Boolean = false) = buildJsonObject {
        put("membership", membership)
        if (isDirect) put("is_direct", true)
        inviter?.let { put("inviter", it) }
    }.toString()

    // m.direct maps each other user to the rooms that are direct chats with them.
    private fun addDirect(userId: String, other: String, roomId: String) {
        val direct = accountData(userId, "m.direct")?.let { Json.parseToJsonElement(it).jsonObject } ?: buildJsonObject { }
        val rooms = direct[other]?.let { Json.parseToJsonElement(it.toString()) as kotlinx.serialization.json.JsonArray }.orEmpty().map { it.jsonPrimitive.content } + roomId
        val updated = kotlinx.serialization.json.JsonObject(direct + (other to kotlinx.serialization.json.JsonArray(rooms.distinct().map { kotlinx.serialization.json.JsonPrimitive(it) })))
        accountData.getOrPut(userId) { mutableMapOf() }["m.direct"] = updated.toString()
    }

    /**
     * [userId] knocks on [roomId] with [reason]: allowed when the room's join rule is "knock" and
     * they are not joined, invited or banned there. Their membership becomes "knock".
     */
    @Synchronized
    fun knock(roomId: String, userId: String, reason: String?) {
        val state = roomState[roomId] ?: throw IllegalArgumentException("M_NOT_FOUND: Unknown room $roomId")
        require(roomState(roomId, "m.room.join_rules", "")?.contains("\"knock\"") == true) { "M_FORBIDDEN: You are not allowed to knock on this room" }
        require(membership(roomId, userId) !in setOf("join", "invite", "ban")) { "M_FORBIDDEN: You cannot knock on a room you are in" }
        state["m.room.member" to userId] = buildJsonObject {
            put("membership", "knock")
            reason?.let { put("reason", it) }
        }.toString()
        changed()
    }

    /**
     * Whether [userId]'s power level in [roomId] reaches what m.room.power_levels asks for the state
     * event [eventType] (its events entry, else state_default, 50); users without an entry have
     * users_default (0).
     */
    @Synchronized
    fun canSendState(roomId: String, userId: String, eventType: String): Boolean {
        val levels = roomState(roomId, "m.room.power_levels", "")?.let { Json.parseToJsonElement(it).jsonObject }
        fun level(obj: String, key: String) = levels?.get(obj)?.jsonObject?.get(key)?.jsonPrimitive?.contentOrNull?.toInt()
        fun field(key: String) = levels?.get(key)?.jsonPrimitive?.contentOrNull?.toInt()
        val needed = level("events", eventType) ?: field("state_default") ?: 50
        val has = level("users", userId) ?: field("users_default") ?: 0
        return has >= needed
    }

    /** The state keys of [roomId]'s state events of [eventType], in the order they were first set. */
    @Synchronized
    fun stateKeys(roomId: String, eventType: String): List<String> =
        roomState[roomId].orEmpty().keys.filter { it.first == eventType }.map { it.second }

    // --- sign out

    /** Signs the device of [accessToken] out: the token is no longer accepted. */
    @Synchronized
    fun logout(accessToken: String) {
        devices.remove(accessToken)
    }

    // --- Failing writes: a client's next account-data write can be made to fail, as a server error would. ---

    private val failingAccountDataWrites = mutableSetOf<String>()

    /** Makes [userId]'s next account-data write fail (an error, nothing stored). */
    @Synchronized
    fun failNextAccountDataWrite(userId: String) {
        failingAccountDataWrites += userId
    }

    // --- Read receipts as the members' clients see them ---

    /** [roomId]'s read receipts: each user to the id of the last event they have read. */
    @Synchronized
    fun receipts(roomId: String): Map<String, String> = receipts[roomId].orEmpty().toMap()

    // --- Presence (user profile): a user is online while one of their signed-in devices syncs. ---

    /** [userId]'s presence: "online" when a signed-in device of theirs has synced, else "offline". */
    @Synchronized
    fun presence(userId: String): String = if (devices.values.any { it.userId == userId && it.syncPosition > 0 }) "online" else "offline"
}

// --- Room timelines: pagination (the chat's timeline) ---

/**
 * Up to [limit] of [roomId]'s message events just before [beforeEventId] (before the latest when
 * null), oldest first: one /messages request going backwards.
 */
fun Homeserver.eventsBefore(roomId: String, beforeEventId: String?, limit: Int): List<Homeserver.RoomEvent> {
    val events = events(roomId)
    val end = beforeEventId?.let { id -> events.indexOfFirst { it.eventId == id } }?.takeIf { it >= 0 } ?: events.size
    return events.subList(maxOf(0, end - limit), end)
}

// --- Relations (reactions and message actions): m.reaction annotations, m.room.redaction,
// m.replace edits and m.room.pinned_events, all as events and state of the room ---

/** [sender]'s reaction [key] to [eventId]: an m.reaction annotating it; gives its event id. */
fun Homeserver.react(roomId: String, sender: String, eventId: String, key: String): String =
    sendEvent(roomId, sender, "m.reaction", buildJsonObject {
        put("m.relates_to", buildJsonObject {
            put("rel_type", "m.annotation")
            put("event_id", eventId)
            put("key", key)
        })
    }.toString())

/** [sender] redacts [eventId]: an m.room.redaction of it (its content is gone for everyone). */
fun Homeserver.redact(roomId: String, sender: String, eventId: String): String =
    sendEvent(roomId, sender, "m.room.redaction", buildJsonObject { put("redacts", eventId) }.toString())

/** The event ids that [roomId]'s m.room.pinned_events state pins, in its order. */
fun Homeserver.pinnedEvents(roomId: String): List<String> =
    roomState(roomId, "m.room.pinned_events", "")
        ?.let { Json.parseToJsonElement(it).jsonObject["pinned"] as? kotlinx.serialization.json.JsonArray }
        ?.map { it.jsonPrimitive.content }
        .orEmpty()

/** Sets [roomId]'s pinned events (m.room.pinned_events), when [sender] may send that state. */
fun Homeserver.setPinnedEvents(roomId: String, sender: String, eventIds: List<String>) {
    require(canSendState(roomId, sender, "m.room.pinned_events")) { "M_FORBIDDEN: You may not pin events in this room" }
    setRoomState(roomId, "m.room.pinned_events", "", kotlinx.serialization.json.JsonObject(mapOf("pinned" to kotlinx.serialization.json.JsonArray(eventIds.map { kotlinx.serialization.json.JsonPrimitive(it) }))).toString())
}

/**
 * [sender] replaces [roomId]'s m.room.power_levels with [content], as the auth rules let them: they may send
 * that state, each level they change (top-level, events, users) is at most their own power before and after,
 * and another user's entry at their own power or above isn't theirs to change.
 */
fun Homeserver.setPowerLevels(roomId: String, sender: String, content: String) = synchronized(this) {
    require(canSendState(roomId, sender, "m.room.power_levels")) { "M_FORBIDDEN: You may not change the power levels" }
    fun parse(json: String?) = json?.let { Json.parseToJsonElement(it).jsonObject } ?: kotlinx.serialization.json.JsonObject(emptyMap())
    fun kotlinx.serialization.json.JsonObject.levels(key: String?): Map<String, Long> =
        (if (key == null) filterValues { it is kotlinx.serialization.json.JsonPrimitive } else this[key]?.jsonObject.orEmpty())
            .mapValues { it.value.jsonPrimitive.content.toLong() }
    val old = parse(roomState(roomId, "m.room.power_levels", ""))
    val new = parse(content)
    val own = old.levels("users")[sender] ?: old.levels(null)["users_default"] ?: 0L
    for (key in listOf(null, "events", "users")) {
        val before = old.levels(key)
        val after = new.levels(key)
        for (name in before.keys + after.keys) {
            if (before[name] == after[name]) continue
            require((before[name] ?: 0L) <= own && (after[name] ?: 0L) <= own) { "M_FORBIDDEN: A level above your own" }
            require(key != "users" || name == sender || (before[name] ?: 0L) < own) { "M_FORBIDDEN: $name's power is not below yours" }
        }
    }
    setRoomState(roomId, "m.room.power_levels", "", content)
}

// --- Typing notices: who is typing in each room, as /typing keeps it: a notice
// holds until its sender stops or its timeout passes; the room's members hear each change ---

private class Typing(val listeners: CopyOnWriteArrayList<(String) -> Unit> = CopyOnWriteArrayList(), val until: MutableMap<Pair<String, String>, Long> = mutableMapOf())

private val typing = Typing()

/** [userId] starts ([isTyping]) or stops typing in [roomId]; a start holds for [timeoutMs]. */
fun Homeserver.setTyping(roomId: String, userId: String, isTyping: Boolean, timeoutMs: Long = 30_000) {
    synchronized(typing) {
        if (isTyping) typing.until[roomId to userId] = System.currentTimeMillis() + timeoutMs else typing.until.remove(roomId to userId)
    }
    typing.listeners.forEach { it(roomId) }
}

/** The members typing in [roomId] now, in the order they started. */
fun Homeserver.typingUsers(roomId: String): List<String> = synchronized(typing) {
    val now = System.currentTimeMillis()
    typing.until.filter { (key, until) -> key.first == roomId && until > now }.keys.map { it.second }
}

/** [listener] hears the id of each room whose typing members change. */
fun Homeserver.addTypingListener(listener: (String) -> Unit) {
    typing.listeners += listener
}

fun Homeserver.removeTypingListener(listener: (String) -> Unit) {
    typing.listeners -= listener
}
// --- media uploads: the upload size limit, settable by the start command and tests
@Volatile
private var uploadLimit: Long = Homeserver.MAX_UPLOAD_SIZE

/** The largest upload the media repository takes, in bytes. */
var Homeserver.maxUploadSize: Long
    get() = uploadLimit
    set(value) { uploadLimit = value }

/** Stores [content] like [Homeserver.uploadMedia], refusing it with M_TOO_LARGE above [maxUploadSize]. */
fun Homeserver.uploadMediaWithinLimit(content: ByteArray): String {
    if (content.size > uploadLimit) throw IllegalStateException("M_TOO_LARGE: Cannot upload files larger than $uploadLimit bytes")
    return uploadMedia(content)
}
// --- end of media uploads

// --- knock requests: a member answers a knock. Accepting invites the knocker;
// declining ends their knock ("leave").

/** [sender] accepts [userId]'s knock on [roomId]: the knocker is invited. */
fun Homeserver.acceptKnock(roomId: String, sender: String, userId: String) {
    require(membership(roomId, userId) == "knock") { "M_FORBIDDEN: $userId has not knocked" }
    invite(roomId, sender, userId)
}

/** [sender] declines [userId]'s knock on [roomId]. */
fun Homeserver.declineKnock(roomId: String, sender: String, userId: String) {
    require(membership(roomId, sender) == "join") { "M_FORBIDDEN: Not in the room" }
    require(membership(roomId, userId) == "knock") { "M_FORBIDDEN: $userId has not knocked" }
    leave(roomId, userId)
}

// --- calls: a room's call members are its call membership state events (MSC3401, one per
// device, state key "_<user>_<device>") that are not empty: leaving a call empties the device's event.

/** The state keys of [roomId]'s call memberships that are on now. */
fun Homeserver.callMembers(roomId: String): List<String> =
    listOf("m.call.member", "org.gallarel.msc3401.call.member").flatMap { type ->
        stateKeys(roomId, type).filter { key -> roomState(roomId, type, key).let { it != null && it != "{}" } }
    }
// --- end of calls

// --- custom profile fields and media upload over HTTP: what the app asks the homeserver
// itself, not through the SDK (DefaultProfileMusic): GET, PUT and DELETE of
// /_matrix/client/v3/profile/{user}/{field} (any JSON value; a field set here is read here first, else the
// profile's string field) and POST /_matrix/media/v3/upload (the body into the media repository, within the
// upload limit). A request needs a signed-in device's access token; only one's own fields can be changed.

internal class ProfileHttp {
    /** User id and field to its JSON value, as PUT stored it. */
    val fields = mutableMapOf<Pair<String, String>, kotlinx.serialization.json.JsonElement>()
    private val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("localhost", 0), 0)
    val url: String get() = "http://localhost:${server.address.port}"

    init {
        server.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it, "homeserver-http").apply { isDaemon = true } }
        server.createContext("/_matrix/") { exchange ->
            val (code, body) = runCatching { answer(exchange) }.getOrElse { 400 to error("M_BAD_JSON", it.message) }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun error(code: String, message: String?) = buildJsonObject { put("errcode", code); put("error", message.orEmpty()) }

    private fun answer(exchange: com.sun.net.httpserver.HttpExchange): Pair<Int, kotlinx.serialization.json.JsonObject> {
        val device = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(Homeserver::whoami)
            ?: return 401 to error("M_UNKNOWN_TOKEN", "Invalid access token")
        val path = exchange.requestURI.rawPath.split("/").map { java.net.URLDecoder.decode(it, "UTF-8") }
        if (exchange.requestURI.rawPath == "/_matrix/media/v3/upload" && exchange.requestMethod == "POST") {
            val url = runCatching { Homeserver.uploadMediaWithinLimit(exchange.requestBody.readBytes()) }
                .getOrElse { return 413 to error("M_TOO_LARGE", it.message) }
            return 200 to buildJsonObject { put("content_uri", url) }
        }
        // /_matrix/client/v3/profile/{user}/{field}
        if (path.size != 7 || path.subList(1, 5) != listOf("_matrix", "client", "v3", "profile")) return 404 to error("M_UNRECOGNIZED", "Unrecognized request")
        val (user, field) = path[5] to path[6]
        val key = user to field
        if (exchange.requestMethod != "GET" && user != device.userId) return 403 to error("M_FORBIDDEN", "You may not change the profile of $user")
        return when (exchange.requestMethod) {
            "GET" -> (synchronized(this) { fields[key] } ?: Homeserver.profileField(user, field)?.let { kotlinx.serialization.json.JsonPrimitive(it) })
                ?.let { 200 to kotlinx.serialization.json.JsonObject(mapOf(field to it)) }
                ?: (404 to error("M_NOT_FOUND", "The profile has no $field"))
            "PUT" -> {
                val value = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject[field]
                    ?: return 400 to error("M_BAD_JSON", "The body has no $field")
                synchronized(this) { fields[key] = value }
                200 to buildJsonObject { }
            }
            "DELETE" -> if (synchronized(this) { fields.remove(key) } != null) 200 to buildJsonObject { } else 404 to error("M_NOT_FOUND", "The profile has no $field")
            else -> 405 to error("M_UNRECOGNIZED", "Unrecognized request")
        }
    }
}

private val profileHttp by lazy { ProfileHttp() }

/** [userId]'s profile field [field] as the HTTP API serves it (a JSON value), null when unset. */
fun Homeserver.profileJson(userId: String, field: String): kotlinx.serialization.json.JsonElement? = synchronized(profileHttp) { profileHttp.fields[userId to field] }

/** Sets [userId]'s profile field [field] to the JSON [value], as their client's PUT would. */
fun Homeserver.setProfileJson(userId: String, field: String, value: kotlinx.serialization.json.JsonElement) {
    synchronized(profileHttp) { profileHttp.fields[userId to field] = value }
}
// --- end of custom profile fields and media upload over HTTP

// --- room reports: a member reports a room to the server's admins with a reason
// (POST /rooms/{roomId}/report); the server keeps each report.

/** A report of [roomId] by [reporter]. */
class RoomReport(val roomId: String, val reporter: String, val reason: String)

private val reports = CopyOnWriteArrayList<RoomReport>()

/** [reporter] reports [roomId] for [reason]. */
fun Homeserver.reportRoom(roomId: String, reporter: String, reason: String) {
    reports += RoomReport(roomId, reporter, reason)
}

/** The room reports kept so far, oldest first. */
val Homeserver.roomReports: List<RoomReport> get() = reports.toList()
// --- end of room reports

// --- room security and privacy: a member whose power level allows it sends the room's
// join rule, encryption, history visibility and canonical alias; an alias another room has is refused.

/** [sender] sets the state event [eventType] of [roomId] to [content], when their power level allows it. */
fun Homeserver.sendState(roomId: String, sender: String, eventType: String, content: String) {
    require(canSendState(roomId, sender, eventType)) { "M_FORBIDDEN: You may not send $eventType here" }
    setRoomState(roomId, eventType, "", content)
}

/** [sender] makes [alias] the canonical alias of [roomId]; an alias that points at another room is refused. */
fun Homeserver.setCanonicalAlias(roomId: String, sender: String, alias: String) = synchronized(this) {
    require(roomIdForAlias(alias) in setOf(null, roomId)) { "M_ROOM_IN_USE: Room alias already taken" }
    sendState(roomId, sender, "m.room.canonical_alias", buildJsonObject { put("alias", alias) }.toString())
}
// --- end of room security and privacy
