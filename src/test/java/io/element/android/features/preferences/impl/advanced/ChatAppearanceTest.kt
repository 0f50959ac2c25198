/*
 * Checks the custom wallpaper colour picker. A valid hex value typed and confirmed reaches the
 * chat appearance store, while invalid text typed afterwards leaves it unchanged. The store is
 * read from the application graph after OK.
 */
package io.element.android.features.preferences.impl.advanced

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ChatAppearanceTest {
    @Test
    fun `a custom colour typed in the picker is kept as the chats' wallpaper, text that is no colour changes nothing`() = withApp { server ->
        register(server, "wren")
        step { tap("Profile") }
        step { tap("Chat settings") }
        step { tap("Custom colour") }
        step { type("HEX", "3366CC") }
        // zz is not a colour, so the picker keeps 3366CC.
        step { type("HEX", "zz") }
        step { tap("OK") }
        val store = (activity.application as ElementXApplication).graph.chatAppearanceStore()
        // The stored ARGB value adds opaque alpha FF to the typed RGB; toInt turns 0xFF3366CC into
        // the negative Int it is compared as.
        assertEquals(0xFF3366CC.toInt(), runBlocking { store.chatAppearanceFlow().first().chatWallpaperCustomColorArgb })
        close()
    }
}
