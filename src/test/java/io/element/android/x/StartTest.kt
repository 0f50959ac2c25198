/*
 * Drives MainActivity through the Screen helper. The first test checks the sign-in screen's first
 * step. The second registers an account against a local AccountServer. It checks that a wrong code
 * shows an error, then types the code the server mailed and expects the home's empty state.
 */
package io.element.android.x

import io.element.android.tests.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartTest {
    @Test
    fun `the app starts on the sign-in screen's first step`() {
        val screen = start()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Welcome", "Start messaging")))
        screen.close()
    }

    @Test
    fun `registering through the app shows a wrong code's error, then the right code reaches the home's empty state`() {
        val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream()))
        server.start()
        // Set before start() builds the activity. The finally block clears it and stops the server
        // even when an assertion fails.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = start()
            // Each action is followed by settle, so the next step and the assertions see a settled
            // screen.
            fun step(action: Screen.() -> Unit) = screen.run { action(); settle() }
            step { tap("Start messaging") }
            step { tap("Register") }
            step { type("Username", "carol") }
            step { type("Email", "carol@example.com") }
            step { type("Password", "secret-pass-1") }
            step { type("Repeat password", "secret-pass-1") }
            step { tap("Continue") }
            // The code is typed into the field matched by an empty label; "000000" is expected to
            // be rejected.
            step { type("", "000000") }
            assertTrue(screen.texts().toString(), "Wrong code" in screen.texts())
            // The last mailed code is the one sent for this registration.
            step { type("", server.outbox.last().code) }
            assertTrue(screen.texts().toString(), "No chats yet" in screen.texts())
            screen.close()
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }

    /**
     * setup() creates, starts and resumes the activity; the screen is settled before it is
     * returned.
     */
    private fun start(): Screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
}
