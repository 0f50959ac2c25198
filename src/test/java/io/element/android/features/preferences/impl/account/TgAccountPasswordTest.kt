package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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
class TgAccountPasswordTest {
    @Test
    fun `no e-mail opens the e-mail screen, and the password changed with the mailed code after a short one is refused signs in`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "paul")
            screen.step { tap("Profile") }
            screen.step { tap("Privacy") }
            screen.step { tap("Password") }
            // "No access to this e-mail?" opens the e-mail screen over the password's
            screen.step { tap("No access to this e-mail?") }
            assertTrue(screen.texts().toString(), "New e-mail" in screen.texts())
            screen.step { back() }
            screen.step { tap("Continue") }
            screen.step { type("", server.outbox.last().code) }
            screen.step { type("New password", "short") }
            screen.step { type("Repeat password", "short") }
            screen.step { tap("Save") }
            assertTrue(screen.texts().toString(), "The password needs at least 8 characters" in screen.texts())
            screen.step { type("New password", "secret-pass-9") }
            screen.step { type("Repeat password", "secret-pass-9") }
            screen.step { tap("Save") }
            assertTrue(screen.texts().toString(), "Your password has been changed." in screen.texts())
            val login = runBlocking { DefaultAccountApi(AccountHttp(OkHttpClient(), server.baseUrl)).startLogin("paul", "secret-pass-9") }
            assertTrue(login.toString(), login is StartResult.Sent)
            screen.close()
        } finally {
            server.stop()
        }
    }
}
