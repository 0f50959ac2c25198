// Stand-in part: the account server's hand-over to the Matrix homeserver. The real account server
// has the homeserver create a user's device and access token when a code is redeemed; the
// homeserver stand-in (stubs.homeserver.Homeserver) implements this.
package stubs.accountserver

/** A session on the homeserver, as the account server hands it to the app. */
data class IssuedSession(val userId: String, val deviceId: String, val accessToken: String)

/**
 * Where the account server gets a session from when a sign-in, registration or QR code is redeemed.
 * The homeserver stand-in implements this to create the device for real.
 */
fun interface SessionIssuer {
    fun issue(userName: String, deviceName: String): IssuedSession
}
