// Stand-in for the Matrix homeserver that the SDK (org.gallarel.rustcomponents.sdk) talks to: one
// in-memory state per run, shared by every client of the run. It keeps the users (with their
// profile fields), their devices and access tokens, and each device's sync position. It is the
// account server's SessionIssuer: redeeming a code there creates the device here.
package stubs.homeserver

import stubs.accountserver.IssuedSession
import stubs.accountserver.SessionIssuer
import java.security.SecureRandom

object Homeserver : SessionIssuer {
    const val SERVER_NAME = "localhost"
    const val URL = "https://$SERVER_NAME"

    class Device(val userId: String, val deviceId: String, val displayName: String) {
        /** Sync batches handed out to this device so far. */
        var syncPosition = 0L
    }

    private val random = SecureRandom()
    private val users = mutableMapOf<String, MutableMap<String, String>>()
    private val devices = mutableMapOf<String, Device>()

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
}
