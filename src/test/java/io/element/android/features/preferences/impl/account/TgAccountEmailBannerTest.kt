package io.element.android.features.preferences.impl.account

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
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
class TgAccountEmailBannerTest {
    @Test
    fun `an account without e-mail shows the e-mail banner over the chats until it is closed`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "gina")
            assertFalse(screen.texts().toString(), "Add an e-mail" in screen.texts())
            server.removeEmail("gina")
            // signed in again, the account server has no e-mail for gina
            screen.step { tap("Profile") }
            repeat(3) { screen.step { tap("Sign out") } }
            screen.step { tap("Start messaging") }
            screen.type("Username or email", "gina")
            screen.type("Password", "secret-pass-1")
            screen.step { tap("Sign in") }
            screen.step { type("", server.outbox.last().code) }
            assertTrue(screen.texts().toString(), "Add an e-mail" in screen.texts())
            screen.step { tap("Close") }
            assertFalse(screen.texts().toString(), "Add an e-mail" in screen.texts())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
