/*
 * Checks the settings root, profile editing and sign-out against both stub servers. withServer
 * starts an account server and points the app at it through a system property. Each test then
 * builds MainActivity, registers a user and drives the Profile tab. Results are read from the
 * screen, the homeserver's profile fields and tokens, and the app's session store.
 */
package io.element.android.features.preferences.impl

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class PreferencesFlowTest {
    /**
     * The session store comes from the application's own graph, so it sees the sessions the
     * activity writes.
     */
    private val sessionStore = (RuntimeEnvironment.getApplication() as ElementXApplication).graph.databaseSessionStoreProvider()

    @Test
    fun `the profile tab shows the settings root with the user's name from the homeserver`() = withServer { server ->
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
        screen.register(server, "rosa")
        // The display name is set on the homeserver only, so the settings root must fetch it from
        // there.
        Homeserver.setProfileField("@rosa:localhost", "displayname", "Rosa Parks")
        screen.step { tap("Profile") }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Rosa Parks", "@rosa · online", "Account", "Sign out")))
        screen.close()
    }

    @Test
    fun `a display name saved from edit profile reaches the homeserver and the settings root`() = withServer { server ->
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
        screen.register(server, "iris")
        screen.step { tap("Profile") }
        // The row showing the user id opens edit profile.
        screen.step { tap("@iris:localhost") }
        screen.type("Display name", "Iris West")
        screen.step { tap("Save") }
        // The saved name must be on the homeserver, not only on screen.
        assertEquals("Iris West", Homeserver.profileField("@iris:localhost", "displayname"))
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Iris West", "Sign out")))
        screen.close()
    }

    @Test
    fun `sign out returns to the sign-in screen and the homeserver no longer accepts the old session`() = withServer { server ->
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
        screen.register(server, "otto")
        // The access token is read before signing out so that whoami can later show the homeserver
        // refuses it.
        val token = runBlocking { sessionStore.getLatestSession() }!!.accessToken
        screen.step { tap("Profile") }
        screen.step { tap("Sign out") }
        screen.step { tap("Sign out") }
        assertTrue(screen.texts().toString(), "Are you sure you want to sign out?" in screen.texts())
        // The third Sign out confirms the dialog that the first two lead to.
        screen.step { tap("Sign out") }
        assertTrue(screen.texts().toString(), "Start messaging" in screen.texts())
        assertFalse(screen.texts().toString(), "Profile" in screen.texts())
        // A null whoami means the homeserver no longer accepts the token.
        assertNull(Homeserver.whoami(token))
        // The locally stored session is gone as well.
        assertNull(runBlocking { sessionStore.getLatestSession() })
        screen.close()
    }

    private fun withServer(block: (AccountServer) -> Unit) {
        val server = AccountServer()
        server.start()
        // The property is set before block builds the activity.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            block(server)
        } finally {
            // stop runs even when block throws, so a failed test leaves no server running.
            server.stop()
        }
    }
}
