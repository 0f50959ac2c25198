package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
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
class TgAccountEmailTest {
    @Test
    fun `a new e-mail confirmed with the mailed code after a wrong one is shown and kept by the account server`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "edna")
            screen.step { tap("Profile") }
            screen.step { tap("Account") }
            screen.step { type("New e-mail", "edna@new.example") }
            screen.step { tap("Send code") }
            val code = server.outbox.last().code
            screen.step { type("", if (code == "000000") "111111" else "000000") }
            assertTrue(screen.texts().toString(), "Wrong code" in screen.texts())
            screen.step { type("", code) }
            assertTrue(screen.texts().toString(), "Your e-mail: edna@new.example" in screen.texts())
            assertEquals("edna", runBlocking { DefaultAccountApi(AccountHttp(OkHttpClient(), server.baseUrl)).resolveLogin("edna@new.example") }.getOrNull())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
