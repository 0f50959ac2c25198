// Stand-in part: the account server's hand-over to the Matrix homeserver. The real account server
// has the homeserver create a user's device and access token when a code is redeemed; until the
// homeserver stand-in exists, Generated makes them up itself.
package stubs.accountserver

import java.security.SecureRandom

/** A session on the homeserver, as the account server hands it to the app. */
data class IssuedSession(val userId: String, val deviceId: String, val accessToken: String)

/**
 * Where the account server gets a session from when a sign-in, registration or QR code is redeemed.
 * The homeserver stand-in implements this to create the device for real.
 */
fun interface SessionIssuer {
    fun issue(userName: String, deviceName: String): IssuedSession

    /** Makes up "@name:localhost", a random device id and a random access token. */
    object Generated : SessionIssuer {
        private val random = SecureRandom()

        override fun issue(userName: String, deviceName: String): IssuedSession {
            val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            val deviceId = (1..10).map { letters[random.nextInt(letters.length)] }.joinToString("")
            val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
            return IssuedSession("@$userName:localhost", deviceId, "syt_$token")
        }
    }
}
