/*
 * Checks QR sign-in from a picked image. An already registered account posts an offer, and the QR
 * image of its code is handed to the system picker. The presenter then reads and redeems it, and
 * when the QR carries a key, it opens the sealed secret for onSignedIn. The server reads its time
 * from now, so a test expires an offer by advancing that field. pick clears any old error, answers
 * the picker, and then waits until the screen is idle and shows either an error or a sign-in.
 */
package io.element.android.features.login.impl.screens.tg

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import io.element.android.tests.Screen
import io.element.android.tests.pngBytes
import io.element.android.tests.qrCodePng
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream
import java.security.SecureRandom
import java.time.Duration

/**
 * QR sign-in on the auth screen: a signed-in account posts an offer with its sealed key, and the
 * picked image of the QR code is read, redeemed at the account server stand-in and the key opened.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TgAuthQrSignInTest {
    /**
     * The server's clock reads this value, so moving it forward ages offers without waiting.
     */
    private var now = 1_000_000L
    private val server = AccountServer(clock = { now }, out = PrintStream(OutputStream.nullOutputStream())).also { it.start() }
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)
    private val api = DefaultAccountApi(http)
    /**
     * Each sign-in's session, paired with the key the presenter opened, or null when the QR held
     * none.
     */
    private val signedIn = mutableListOf<Pair<RedeemLoginResult.Session, String?>>()
    private lateinit var activity: ComponentActivity
    private lateinit var state: TgAuthState

    @After
    fun tearDown() = server.stop()

    @Test
    fun `a picked image of an offer's QR code signs in and opens the sealed key`() {
        val token = register("alice").accessToken
        val old = DefaultAccountSessionApi(http) { token }
        // Seals the text for alice's user id; the offer gets the ciphertext and the QR text gets
        // the key, and the assertion checks the new session ends up with the original text.
        val sealed = DefaultPairingKeyTransfer(SecureRandom()).seal("recovery key of alice", "@alice:localhost")
        val code = runBlocking { old.createOffer(sealed.ciphertext) }.getOrThrow()
        present()

        pick(qrCodePng(QrLoginCode(code, sealed.key).toText()))
        assertEquals(listOf("@alice:localhost" to "recovery key of alice"), signedIn.map { (session, key) -> session.userId to key })
    }

    @Test
    fun `an unreadable image, an unknown code or an expired offer show an error and sign nobody in`() {
        val token = register("bob").accessToken
        val old = DefaultAccountSessionApi(http) { token }
        val code = runBlocking { old.createOffer(null) }.getOrThrow()
        present()

        // A plain white image holds no QR code, so reading it fails with InvalidQr.
        pick(blankImage())
        assertEquals(TgAuthError.Kind.InvalidQr, state.error?.kind)

        pick(qrCodePng(QrLoginCode("no-such-offer", null).toText()))
        assertEquals(TgAuthError.Kind.InvalidCode, state.error?.kind)

        // Moves the server clock forward by 301,000 so the offer has expired when redeemed;
        // offerStatus confirms it from the old session's side.
        now += 301_000
        pick(qrCodePng(QrLoginCode(code, null).toText()))
        assertEquals(TgAuthError.Kind.InvalidCode, state.error?.kind)
        assertEquals("expired", runBlocking { old.offerStatus(code) }.getOrThrow())
        assertTrue(signedIn.isEmpty())
    }

    @Test
    fun `a code that zxing's finder-pattern search misses is still read from a picked image`() {
        // Calls readQrCode directly on a content URI whose stream the resolver shadow serves,
        // bypassing the view and presenter.
        val text = QrLoginCode("LcFeYYHFuTNuzSgs7HaPWA", null).toText()
        val uri = Uri.parse("content://picked/hard")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        shadowOf(resolver).registerInputStreamSupplier(uri) { qrCodePng(text).inputStream() }
        assertEquals(text, readQrCode(resolver, uri))
    }

    /**
     * Creates an account through the api with the code just mailed and returns its session, whose
     * token posts offers.
     */
    private fun register(name: String): RedeemLoginResult.Session = runBlocking {
        val ticket = (api.startRegister(name, "$name@example.org") as StartResult.Sent).ticket
        api.finishRegister(ticket, server.outbox.last().code, "password 1", "Old phone") as RedeemLoginResult.Session
    }

    /** The auth screen with its presenter, opened on the QR step. */
    private fun present() {
        val presenter = TgAuthPresenter(api, onSignedIn = { session, key -> signedIn += session to key }, deviceName = "New phone")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            state = presenter.present()
            ElementTheme(darkTheme = false) { TgAuthView(state, onCloseClick = {}, onDeveloperSettingsClick = {}) }
        }
        idle()
        // Start, then OpenQrScan, each followed by idle so the view reaches the QR step before
        // pick taps its button.
        state.eventSink(TgAuthEvent.Start)
        idle()
        state.eventSink(TgAuthEvent.OpenQrScan)
        idle()
    }

    /** Taps "Choose image" and answers the picker with [png]; waits until the screen shows the outcome. */
    private fun pick(png: ByteArray) {
        // Cleared first so the wait loop below reacts to this pick's outcome, not an error left
        // from the previous pick.
        state.eventSink(TgAuthEvent.ClearError)
        idle()
        val screen = Screen(activity)
        screen.tap("Choose image")
        // screen.pick answers the picker with the image and returns its intent; the check ensures
        // the picker asked to open a document.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, screen.pick(png).action)
        val deadline = System.currentTimeMillis() + 30_000
        // Keeps going while busy, or while neither an error nor a sign-in has appeared, for up to
        // 30 seconds.
        do {
            idle()
            Thread.sleep(10)
        } while ((state.isBusy || (state.error == null && signedIn.isEmpty())) && System.currentTimeMillis() < deadline)
    }

    private fun blankImage(): ByteArray = pngBytes(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
