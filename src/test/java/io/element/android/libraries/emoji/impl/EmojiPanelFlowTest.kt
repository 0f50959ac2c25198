/*
 * Through withApp, Ann accepts an invite, opens the emoji panel with its toggle glyph and picks
 * one emoji from the grid. She then finds a second emoji by search and holds it to pick a
 * skin-toned variant. The test checks that both sit in the message text in pick order, and that
 * reopening the panel shows the "Recently used" section.
 */
package io.element.android.libraries.emoji.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class EmojiPanelFlowTest {
    @Test
    fun `emojis picked from the panel, one in a skin tone found by search, go into the message and come back as recent`() = withApp { server ->
        Homeserver.issue("ep_bob", "phone")
        register(server, "ep_ann")
        val roomId = Homeserver.createRoom("@ep_bob:localhost", "Emoji club", null, false, false, false, null, listOf("@ep_ann:localhost"))
        Homeserver.sendEvent(roomId, "@ep_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Hi"}""")
        settle()
        step { tap("Accept") }
        step { tap("Emoji club") }
        step { tap("\uD83D\uDE42") }
        assertTrue(texts().toString(), "Smileys & people" in texts())
        // The second 😀 is the grid's (the first is its section's tab).
        step { tap("\uD83D\uDE00", 2) }
        step { type("Search emoji", "waving") }
        // Holding the search hit opens its skin tone choices, and the next tap picks the toned
        // variant.
        step { hold("\uD83D\uDC4B") }
        step { tap("\uD83D\uDC4B\uD83C\uDFFD") }
        // The two picks appear joined in pick order.
        assertTrue(texts().toString(), "\uD83D\uDE00\uD83D\uDC4B\uD83C\uDFFD" in texts())
        // The toggle is tapped twice before the check, so the panel is shown again with the picks
        // recorded as recent.
        step { tap("\uD83D\uDE42") }
        step { tap("\uD83D\uDE42") }
        assertTrue(texts().toString(), "Recently used" in texts())
        close()
    }
}
