// Stand-in for the Matrix homeserver that the SDK (org.gallarel.rustcomponents.sdk) talks to: one
// in-memory state per run, shared by every client of the run. It keeps the users (with their
// profile fields and account data), their devices and access tokens, each device's sync position, the media
// repository (mxc:// content), rooms' state events (memberships among them) and rooms' message
// events. It is the account server's SessionIssuer: redeeming a code there creates the device here.
package stubs.homeserver

import stubs.accountserver.IssuedSession
import stubs.accountserver.SessionIssuer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.security.SecureRandom

object Homeserver : SessionIssuer {
    const val SERVER_NAME = "localhost"
    const val URL = "https://$SERVER_NAME"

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

    /** A message event of a room's timeline; [content] is its JSON. */
    class RoomEvent(val eventId: String, val sender: String, val type: String, val content: String)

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
        accountData.getOrPut(userId) { mutableMapOf() }[eventType] = content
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
        return eventId
    }

    /** [roomId]'s message events, oldest first. */
    @Synchronized
    fun events(roomId: String): List<RoomEvent> = roomEvents[roomId].orEmpty().toList()
}
