/*
 * Checks the e-mail banner on the chat list. After registering, the account server drops gina's
 * e-mail and she signs out and back in with the mailed code. The banner must then show until Close
 * is tapped.
 */
package io.element.android.features.preferences.impl.account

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
class TgAccountEmailBannerTest {
    @Test
    fun `an account without e-mail shows the e-mail banner over the chats until it is closed`() = withApp { server ->
        register(server, "gina")
        // Registration keeps an e-mail, so there is no banner yet.
        assertFalse(texts().toString(), "Add an e-mail" in texts())
        server.removeEmail("gina")
        // signed in again, the account server has no e-mail for gina
        step { tap("Profile") }
        // Three Sign out taps lead through to the confirmed sign-out.
        repeat(3) { step { tap("Sign out") } }
        step { tap("Start messaging") }
        type("Username or email", "gina")
        type("Password", "secret-pass-1")
        step { tap("Sign in") }
        // The sign-in code, taken from the server's outbox, goes into the unlabelled code field.
        step { type("", server.outbox.last().code) }
        assertTrue(texts().toString(), "Add an e-mail" in texts())
        step { tap("Close") }
        assertFalse(texts().toString(), "Add an e-mail" in texts())
        close()
    }
}
