package io.element.android.features.home.impl

import io.element.android.tests.Screen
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
class TgAccountSwitcherTest {
    @Test
    fun `an account added from the home's switcher is shown next, and the switcher lists both and switches back`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "ann")
            screen.step { tap("@ann:localhost") }
            screen.step { tap("Add account") }
            screen.register(server, "ben")
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("No chats yet", "@ben:localhost")))

            screen.step { tap("@ben:localhost") }
            screen.step { tap("@ann:localhost") }
            assertTrue(screen.texts().toString(), "@ann:localhost" in screen.texts())
            assertFalse(screen.texts().toString(), "@ben:localhost" in screen.texts())
            screen.step { tap("@ann:localhost") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Switch account", "@ben:localhost")))
        } finally {
            server.stop()
        }
    }

    private fun Screen.step(action: Screen.() -> Unit) {
        action()
        settle()
    }

    private fun Screen.register(server: AccountServer, name: String) {
        step { tap("Start messaging") }
        step { tap("Register") }
        type("Username", name)
        type("Email", "$name@example.com")
        type("Password", "secret-pass-1")
        type("Repeat password", "secret-pass-1")
        step { tap("Continue") }
        step { type("", server.outbox.last().code) }
    }
}
