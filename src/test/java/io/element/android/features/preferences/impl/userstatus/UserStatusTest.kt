package io.element.android.features.preferences.impl.userstatus

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class UserStatusTest {
    @Test
    fun `a status saved from the settings root's status card is on the homeserver and on the card`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "uma")
            screen.step { tap("Profile") }
            screen.step { tap("Set a status") }
            screen.step { type("What are you up to?", "Playing chess") }
            screen.step { tap("Save") }
            assertEquals("Playing chess", Homeserver.profileField("@uma:localhost", "status.text"))
            assertTrue(screen.texts().toString(), "💬 Playing chess" in screen.texts())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
