/*
 * Checks that opening the app on a QR sign-in link, with no session stored on the device, signs in
 * and reaches the home's empty state. The test first acts as an already signed-in device against a
 * local AccountServer: it registers an account, seals a pairing secret for that user id and posts
 * an offer. The offer's code and the sealed key become the link's URI. The server's base URL
 * reaches the app through a system property, which tearDown clears after the server stops.
 */
package io.element.android.x

import android.content.Intent
import android.net.Uri
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import io.element.android.tests.Screen
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream
import java.security.SecureRandom

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class LoginLinkTest {
    /**
     * Started as the instance is built; JUnit builds one instance per test, so each test gets its
     * own server. Its printed output goes to a null stream.
     */
    private val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream())).also { it.start() }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(AccountHttp.BASE_URL_PROPERTY)
    }

    @Test
    fun `a login link opened with no stored session signs in and shows the home's empty state`() {
        // Set before the activity is built, so the app's account client calls this server.
        System.setProperty(AccountHttp.BASE_URL_PROPERTY, server.baseUrl)
        // A signed-in device offers a sign-in with its sealed key, as its QR code would show.
        val http = AccountHttp(OkHttpClient(), server.baseUrl)
        val api = DefaultAccountApi(http)
        val session = runBlocking {
            // The casts fail the test if the server gives any other result. finishRegister takes
            // the code the server last mailed.
            val ticket = (api.startRegister("alice", "alice@example.org") as StartResult.Sent).ticket
            api.finishRegister(ticket, server.outbox.last().code, "password 1", "Old phone") as RedeemLoginResult.Session
        }
        // Only the ciphertext goes to the server; the key travels only inside the link.
        val sealed = DefaultPairingKeyTransfer(SecureRandom()).seal("recovery key of alice", session.userId)
        val code = runBlocking { DefaultAccountSessionApi(http) { session.accessToken }.createOffer(sealed.ciphertext) }.getOrThrow()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(QrLoginCode(code, sealed.key).toText()))

        // The VIEW intent is the one the activity is created with.
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java, link).setup().get())
        screen.settle()
        // The screen's texts are the failure message, so a failing run shows what was on screen.
        assertTrue(screen.texts().toString(), "No chats yet" in screen.texts())
        screen.close()
    }
}
