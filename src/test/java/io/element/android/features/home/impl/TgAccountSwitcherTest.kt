package io.element.android.features.home.impl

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
class TgAccountSwitcherTest {
    @Test
    fun `the home shows its tabs, an account added from the profile tab is shown next, and the multi-account announcement shows until closed, and a long press on the tab bar lists both and switches back`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "ann")
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Chats", "Profile", "No chats yet")))
            screen.step { tap("Profile") }
            assertTrue(screen.texts().toString(), "@ann:localhost" in screen.texts())
            screen.step { tap("Add account") }
            screen.register(server, "ben")
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("No chats yet", "Chats")))
            assertFalse(screen.texts().toString(), "Switch account" in screen.texts())
            // With two accounts the home announces the switcher, until it is closed.
            assertTrue(screen.texts().toString(), "You have several accounts" in screen.texts())
            screen.step { tap("Close") }
            assertFalse(screen.texts().toString(), "You have several accounts" in screen.texts())

            screen.step { hold("Chats") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Switch account", "@ann:localhost", "@ben:localhost")))
            screen.step { tap("@ann:localhost") }
            screen.step { tap("Profile") }
            assertTrue(screen.texts().toString(), "@ann:localhost" in screen.texts())
            assertFalse(screen.texts().toString(), "@ben:localhost" in screen.texts())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
