/*
 * Walks one flow through the tabbed home with a second account. It registers one user, adds
 * another from the Profile tab, dismisses the several-accounts announcement, then switches back
 * through the long-press list on the Chats tab. After the switch the Profile tab must show only
 * the first user's id, which is how the test tells which session is active.
 */
package io.element.android.features.home.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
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
class TgAccountSwitcherTest {
    @Test
    fun `the home shows its tabs, an account added from the profile tab is shown next, and the multi-account announcement shows until closed, and a long press on the tab bar lists both and switches back`() = withApp { server ->
        register(server, "ann")
        assertTrue(texts().toString(), texts().containsAll(listOf("Chats", "Profile", "No chats yet")))
        step { tap("Profile") }
        assertTrue(texts().toString(), "@ann:localhost" in texts())
        step { tap("Add account") }
        // Adding an account goes through registration again and lands on the new account's empty
        // home, without the switcher list open.
        register(server, "ben")
        assertTrue(texts().toString(), texts().containsAll(listOf("No chats yet", "Chats")))
        assertFalse(texts().toString(), "Switch account" in texts())
        // With two accounts the home announces the switcher, until it is closed.
        assertTrue(texts().toString(), "You have several accounts" in texts())
        step { tap("Close") }
        assertFalse(texts().toString(), "You have several accounts" in texts())

        // Holding the Chats tab opens the switcher, which lists both user ids.
        step { hold("Chats") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Switch account", "@ann:localhost", "@ben:localhost")))
        step { tap("@ann:localhost") }
        step { tap("Profile") }
        assertTrue(texts().toString(), "@ann:localhost" in texts())
        assertFalse(texts().toString(), "@ben:localhost" in texts())
        close()
    }
}
