/*
 * Verifies a new session through the e-mailed-code path of server-side key recovery. After the app
 * registers ivo, the test signs ivo in again through DefaultAccountApi as a second device. It sets
 * up recovery for that device on the homeserver and posts the recovery key to the account server's
 * escrow/server_key endpoint with that device's bearer token. The app then asks for a code by
 * e-mail, refuses a wrong one with an attempts count, and with the mailed code brings the key back
 * and marks the session verified.
 */
package io.element.android.features.verifysession.impl.outgoing

import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.androidkeystore.AndroidKeyStoreStandIn
import stubs.homeserver.Homeserver
import stubs.homeserver.setUpRecovery

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class EmailVerifyTest {
    @Test
    fun `a wrong code is refused and the mailed code brings the recovery key back, verifying the session`() {
        AndroidKeyStoreStandIn.install()
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "ivo")
            // ivo's other device set recovery up and turned server recovery on
            val http = AccountHttp(OkHttpClient(), server.baseUrl)
            val other = runBlocking {
                // startLogin mails a code, and redeeming the newest outbox code signs in a second
                // device; the cast fails on any other result.
                DefaultAccountApi(http).startLogin("ivo", "secret-pass-1")
                DefaultAccountApi(http).redeemLogin(server.outbox.last().code, "Other device") as RedeemLoginResult.Session
            }
            // The same key is stored on the homeserver and handed to escrow, so the app can only
            // recover with it.
            val recoveryKey = "EsTa bcde fghi"
            Homeserver.setUpRecovery(other.userId, other.deviceId, recoveryKey)
            // The response is closed without reading its status.
            OkHttpClient().newCall(
                Request.Builder().url(server.baseUrl + "escrow/server_key").header("Authorization", "Bearer ${other.accessToken}")
                    .post("""{"recovery_key":"$recoveryKey"}""".toRequestBody("application/json".toMediaType())).build()
            ).execute().close()
            screen.step { tap("Profile") }
            screen.step { tap("This session is not verified") }
            screen.step { tap("Send a code to my e-mail") }
            screen.step { type("Code", "not-it") }
            screen.step { tap("Verify") }
            // One wrong code leaves four attempts.
            assertTrue(screen.texts().toString(), "Wrong code: 4 attempts left" in screen.texts())
            // The newest mail is the code sent by "Send a code to my e-mail".
            screen.step { type("Code", server.outbox.last().code) }
            screen.step { tap("Verify") }
            assertTrue(screen.texts().toString(), "This session is verified" in screen.texts())
            screen.step { back() }
            // Back on the profile, the unverified-session row must be gone.
            assertFalse(screen.texts().toString(), "This session is not verified" in screen.texts())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
