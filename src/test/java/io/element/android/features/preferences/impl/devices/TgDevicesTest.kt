package io.element.android.features.preferences.impl.devices

import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TgDevicesTest {
    @Test
    fun `the devices screen lists both devices and ending the other one makes the account server refuse its token`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "dora")
            // dora signs in on a second device, as the start's offer: step does
            val http = AccountHttp(OkHttpClient(), server.baseUrl)
            val other = runBlocking {
                DefaultAccountApi(http).startLogin("dora", "secret-pass-1")
                DefaultAccountApi(http).redeemLogin(server.outbox.last().code, "Other device") as RedeemLoginResult.Session
            }
            val otherApi = DefaultAccountSessionApi(http) { other.accessToken }
            screen.step { tap("Profile") }
            screen.step { tap("Devices") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("This device", "Other device", other.deviceId)))
            screen.step { tap("End session") }
            assertFalse(screen.texts().toString(), "Other device" in screen.texts())
            assertTrue(runBlocking { otherApi.devices() }.isFailure)
            screen.close()
        } finally {
            server.stop()
        }
    }
}
