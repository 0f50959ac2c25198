/*
 * Renders the auth view alone with hand-built states and a sink that records events, so it is
 * checked without a presenter. Each step must show its texts, and taps and typing must turn into
 * the expected events.
 */
package io.element.android.features.login.impl.screens.tg

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.element.android.compound.theme.ElementTheme
import io.element.android.tests.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TgAuthViewTest {
    @Test
    fun `welcome and login steps show their texts and send their events`() {
        val events = mutableListOf<TgAuthEvent>()
        val welcome = show(TgAuthState(step = TgAuthStep.Welcome, eventSink = { events += it }))
        assertTrue(welcome.texts().containsAll(listOf("Welcome", "Start messaging")))
        welcome.tap("Start messaging")
        assertEquals(listOf<TgAuthEvent>(TgAuthEvent.Start), events)

        events.clear()
        val login = show(TgAuthState(step = TgAuthStep.Login, eventSink = { events += it }))
        assertTrue(login.texts().containsAll(listOf("Sign in", "Username or email", "Password", "Forgot password?", "QR code")))
        // Typing the whole text yields a single SetLogin with it, as the exact list assertion
        // requires.
        login.type("Username or email", "alice")
        assertEquals(listOf<TgAuthEvent>(TgAuthEvent.SetLogin("alice")), events)
    }

    /**
     * Builds a fresh activity per call in the light theme and idles so the composed texts can be
     * read.
     */
    private fun show(state: TgAuthState): Screen {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElementTheme(darkTheme = false) {
                TgAuthView(state, onCloseClick = {}, onDeveloperSettingsClick = {})
            }
        }
        return Screen(activity).apply { idle() }
    }
}
