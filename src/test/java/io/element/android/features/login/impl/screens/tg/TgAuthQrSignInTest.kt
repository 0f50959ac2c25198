package io.element.android.features.login.impl.screens.tg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import java.io.ByteArrayOutputStream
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
    private var now = 1_000_000L
    private val server = AccountServer(clock = { now }, out = PrintStream(OutputStream.nullOutputStream())).also { it.start() }
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)
    private val api = DefaultAccountApi(http)
    private val signedIn = mutableListOf<Pair<RedeemLoginResult.Session, String?>>()
    private lateinit var activity: ComponentActivity
    private lateinit var state: TgAuthState

    @After
    fun tearDown() = server.stop()

    @Test
    fun `a picked image of an offer's QR code signs in and opens the sealed key`() {
        val token = register("alice").accessToken
        val old = DefaultAccountSessionApi(http) { token }
        val sealed = DefaultPairingKeyTransfer(SecureRandom()).seal("recovery key of alice", "@alice:localhost")
        val code = runBlocking { old.createOffer(sealed.ciphertext) }.getOrThrow()
        present()

        pick(qrImage(QrLoginCode(code, sealed.key).toText()))
        assertEquals(listOf("@alice:localhost" to "recovery key of alice"), signedIn.map { (session, key) -> session.userId to key })
    }

    @Test
    fun `an unreadable image, an unknown code or an expired offer show an error and sign nobody in`() {
        val token = register("bob").accessToken
        val old = DefaultAccountSessionApi(http) { token }
        val code = runBlocking { old.createOffer(null) }.getOrThrow()
        present()

        pick(blankImage())
        assertEquals(TgAuthError.Kind.InvalidQr, state.error?.kind)

        pick(qrImage(QrLoginCode("no-such-offer", null).toText()))
        assertEquals(TgAuthError.Kind.InvalidCode, state.error?.kind)

        now += 301_000
        pick(qrImage(QrLoginCode(code, null).toText()))
        assertEquals(TgAuthError.Kind.InvalidCode, state.error?.kind)
        assertEquals("expired", runBlocking { old.offerStatus(code) }.getOrThrow())
        assertTrue(signedIn.isEmpty())
    }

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
        state.eventSink(TgAuthEvent.Start)
        idle()
        state.eventSink(TgAuthEvent.OpenQrScan)
        idle()
    }

    /** Taps "Choose image" and answers the picker with [png]; waits until the screen shows the outcome. */
    private fun pick(png: ByteArray) {
        state.eventSink(TgAuthEvent.ClearError)
        idle()
        val root = findRoot(activity.window.decorView)!!
        val button = allNodes(root).first { SemanticsActions.OnClick in it.config && "Choose image" in textOf(it) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val uri = Uri.parse("content://media/picked/${png.contentHashCode()}")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        val deadline = System.currentTimeMillis() + 30_000
        do {
            idle()
            Thread.sleep(10)
        } while ((state.isBusy || (state.error == null && signedIn.isEmpty())) && System.currentTimeMillis() < deadline)
    }

    private fun qrImage(text: String): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (matrix[it % 300, it / 300]) Color.BLACK else Color.WHITE }
        return png(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888))
    }

    private fun blankImage(): ByteArray = png(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })

    private fun png(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun allNodes(root: RootForTest): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    private fun textOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
