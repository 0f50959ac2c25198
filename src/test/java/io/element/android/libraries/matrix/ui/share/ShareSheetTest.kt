/*
 * Runs the share sheet through the UI. A message from one room is sent, with a typed caption, to a
 * room found by search and to Saved Messages, which doesn't exist yet. The first send fails
 * because the stub homeserver refuses the Saved Messages account data. Nothing goes out and both
 * targets stay selected. The second send delivers the message, then the caption, to both rooms.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ShareSheetTest {
    @Test
    fun `a message shared to a searched room and to Saved Messages, made on first use, arrives there with its caption after a failed round kept both selected`() = withApp { server ->
        register(server, "sh_ann")
        val hall = Homeserver.createRoom("@sh_ann:localhost", "Hall", null, false, false, false, null, emptyList())
        Homeserver.sendEvent(hall, "@sh_ann:localhost", "m.room.message", """{"msgtype":"m.text","body":"Meet at noon"}""")
        val den = Homeserver.createRoom("@sh_ann:localhost", "Den", null, false, false, false, null, emptyList())
        // A third room, which the search text leaves out.
        Homeserver.createRoom("@sh_ann:localhost", "Loft", null, false, false, false, null, emptyList())
        settle()
        step { tap("Hall") }
        step { hold("Meet at noon") }
        step { tap("Share") }
        // Saved Messages comes first, then the rooms by name, each preceded by its one-letter
        // initial.
        assertEquals(listOf("Saved Messages", "D", "Den", "H", "Hall", "L", "Loft"), texts().take(7))
        step { tap("Search") }
        step { type("Search", "de") }
        step { tap("Den") }
        step { tap("Close") }
        step { tap("Saved Messages") }
        // The caption field is found by an empty label.
        step { type("", "Noted") }
        // Lists, in order, the body of every event in a room that has one.
        val bodies = { room: String -> Homeserver.events(room).map { JSONObject(it.content) }.filter { it.has("body") }.map { it.getString("body") } }
        // Saved Messages can't be stored the first time: nothing is sent, both stay selected; the retry sends
        Homeserver.failNextAccountDataWrite("@sh_ann:localhost")
        step { tap("Send") }
        // Texts of the selected nodes; the filter below drops the one-letter initials.
        val selected = nodes().filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertEquals(listOf("Saved Messages", "Den"), selected.filter { it.length > 1 })
        // The searched room got nothing, so the failure came before anything was sent.
        assertEquals(emptyList<String>(), bodies(den))
        step { tap("Send") }

        val saved = JSONObject(Homeserver.accountData("@sh_ann:localhost", "example.larpgram.saved_messages")!!).getString("room_id")
        // The message and the caption arrive as two events, the message first.
        assertEquals(listOf("Meet at noon", "Noted"), bodies(saved))
        assertEquals(listOf("Meet at noon", "Noted"), bodies(den))
        close()
    }
}
