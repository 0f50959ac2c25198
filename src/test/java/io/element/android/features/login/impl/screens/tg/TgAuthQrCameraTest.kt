/*
 * Checks QR sign-in through the camera. "Use camera" opens a PreviewView when the permission is
 * granted. When the permission is refused, no preview appears and the button stays.
 * CameraStandIn.image sets the image in front of the camera, and the test waits for the scan to
 * end in onSignedIn, which fills signedIn. Robolectric applies shadows only to instrumented
 * classes, so androidx.camera.core is listed for ShadowImageAnalysis to take effect.
 */
package io.element.android.features.login.impl.screens.tg

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.view.PreviewView
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.tests.Screen
import io.element.android.tests.ShadowImageAnalysis
import io.element.android.tests.qrCodePng
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.camera.CameraStandIn
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

/** QR sign-in by camera: "Use camera" asks for the camera, whose scanner reads the code in front of it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowImageAnalysis::class], instrumentedPackages = ["androidx.camera.core"])
class TgAuthQrCameraTest {
    private val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream())).also { it.start() }
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)
    private val api = DefaultAccountApi(http)
    private val signedIn = mutableListOf<String>()
    private lateinit var activity: ComponentActivity

    @After
    fun tearDown() {
        CameraStandIn.image = null
        server.stop()
    }

    @Test
    fun `the camera's scanner reads an offer's code in front of it and signs in`() {
        // Registers carla to get a signed-in token, then posts an offer without a sealed key as
        // that session; the offer's code is what the QR image carries.
        val ticket = runBlocking { api.startRegister("carla", "carla@example.org") as StartResult.Sent }.ticket
        val token = (runBlocking { api.finishRegister(ticket, server.outbox.last().code, "password 1", "Old phone") } as RedeemLoginResult.Session).accessToken
        val code = runBlocking { DefaultAccountSessionApi(http) { token }.createOffer(null) }.getOrThrow()
        val screen = present(granted = true)

        screen.tap("Use camera")
        // With the permission granted, the tap opens the camera preview straight away.
        assertNotNull(previewView())
        CameraStandIn.image = File.createTempFile("qrcode", ".png").apply { writeBytes(qrCodePng(QrLoginCode(code, null).toText())) }
        // The scan and redeem finish asynchronously, so the loop keeps draining the main looper
        // for up to 60 seconds until the callback records a sign-in.
        val deadline = System.currentTimeMillis() + 60_000
        while (signedIn.isEmpty() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("@carla:localhost"), signedIn)
        screen.close()
    }

    @Test
    fun `a refused camera permission shows no scanner`() {
        val screen = present(granted = false)
        screen.tap("Use camera")
        // Without a grant the tap asks for exactly the camera permission; the test then answers
        // the request as denied by hand.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertNull(previewView())
        assertTrue(screen.texts().contains("Use camera"))
        screen.close()
    }

    /** The auth screen with its presenter, on the QR step, with the camera permission [granted] or not. */
    private fun present(granted: Boolean): Screen {
        val presenter = TgAuthPresenter(api, onSignedIn = { session, _ -> signedIn += session.userId }, deviceName = "New phone")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Captured by the content lambda; the first idle composes, which assigns it before Start
        // is sent.
        lateinit var state: TgAuthState
        activity.setContent {
            state = presenter.present()
            ElementTheme(darkTheme = false) { TgAuthView(state, onCloseClick = {}, onDeveloperSettingsClick = {}) }
        }
        idle()
        // Start, then OpenQrScan, each followed by idle so the second event reaches the state of
        // the step it targets.
        state.eventSink(TgAuthEvent.Start)
        idle()
        state.eventSink(TgAuthEvent.OpenQrScan)
        idle()
        return Screen(activity)
    }

    /**
     * Searches the view tree depth first from the window's decor view, returning the first
     * PreviewView found or null.
     */
    private fun previewView(view: View = activity.window.decorView): PreviewView? = view as? PreviewView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { previewView(group.getChildAt(it)) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
