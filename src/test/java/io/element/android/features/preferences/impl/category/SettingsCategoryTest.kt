package io.element.android.features.preferences.impl.category

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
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
class SettingsCategoryTest {
    @Test
    fun `the privacy category's forwarding switch turns the profile link off on the homeserver`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "yara")
            screen.step { tap("Profile") }
            screen.step { tap("Privacy") }
            screen.step { tap("Link forwarded messages to my profile") }
            assertEquals("false", Homeserver.profileField("@yara:localhost", "ru.mangokokos.larpgram.forwarding_profile_link"))
            screen.close()
        } finally {
            server.stop()
        }
    }
}
