package io.element.android.features.preferences.impl.advanced

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class ChatAppearanceTest {
    @Test
    fun `a custom colour typed in the picker is kept as the chats' wallpaper, text that is no colour changes nothing`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = Screen(activity).also { it.settle() }
            screen.register(server, "wren")
            screen.step { tap("Profile") }
            screen.step { tap("Chat settings") }
            screen.step { tap("Custom colour") }
            screen.step { type("HEX", "3366CC") }
            screen.step { type("HEX", "zz") }
            screen.step { tap("OK") }
            val store = (activity.application as ElementXApplication).graph.chatAppearanceStore()
            assertEquals(0xFF3366CC.toInt(), runBlocking { store.chatAppearanceFlow().first().chatWallpaperCustomColorArgb })
            screen.close()
        } finally {
            server.stop()
        }
    }
}
