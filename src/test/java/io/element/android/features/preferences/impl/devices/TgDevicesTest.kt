/*
 * Signs dora in on a second device through the account API. It then ends that session from the
 * app's Devices screen and checks that the account server refuses the ended token. The app must
 * list both devices with the other one's id, and drop it after End session.
 */
package io.element.android.features.preferences.impl.devices

import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TgDevicesTest {
    @Test
    fun `the devices screen lists both devices and ending the other one makes the account server refuse its token`() = withApp { server ->
        register(server, "dora")
        // dora signs in on a second device, as the start's offer: step does
        val http = AccountHttp(OkHttpClient(), server.baseUrl)
        // startLogin mails a code; redeemLogin takes the last code from the outbox with the device
        // name and must return a Session, or the cast fails the test.
        val other = runBlocking {
            DefaultAccountApi(http).startLogin("dora", "secret-pass-1")
            DefaultAccountApi(http).redeemLogin(server.outbox.last().code, "Other device") as RedeemLoginResult.Session
        }
        // The session API sends the other device's token with each call.
        val otherApi = DefaultAccountSessionApi(http) { other.accessToken }
        step { tap("Profile") }
        step { tap("Devices") }
        assertTrue(texts().toString(), texts().containsAll(listOf("This device", "Other device", other.deviceId)))
        step { tap("End session") }
        assertFalse(texts().toString(), "Other device" in texts())
        // A failed devices call shows the token no longer works.
        assertTrue(runBlocking { otherApi.devices() }.isFailure)
        close()
    }
}
