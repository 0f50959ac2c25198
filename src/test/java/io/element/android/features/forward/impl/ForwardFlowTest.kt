/*
 * Forwards messages through the UI to several rooms picked from a search. It then checks both the
 * events the homeserver stub stored and how the forwarded header renders. Two senders are set up
 * with display names, and one of them has the forwarding_profile_link profile field set to false.
 * Only the other sender's header is expected to be a separate clickable link.
 */
package io.element.android.features.forward.impl

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ForwardFlowTest {
    @Test
    fun `a message forwarded to rooms found by search carries its author, who links to their profile only if their privacy allows`() = withApp { server ->
        listOf("fw_bob" to "Bob", "fw_cid" to "Cid").forEach { (user, name) ->
            Homeserver.issue(user, "phone")
            Homeserver.setProfileField("@$user:localhost", "displayname", name)
        }
        // Only this sender's profile carries the field that turns off linking from forwarded
        // headers.
        Homeserver.setProfileField("@fw_cid:localhost", "ru.mangokokos.larpgram.forwarding_profile_link", "false")
        register(server, "fw_ann")
        // The creator invites both senders, who then join and post one message each, so the Hall
        // timeline holds the two messages to forward.
        val hall = Homeserver.createRoom("@fw_ann:localhost", "Hall", null, false, false, false, null, listOf("@fw_bob:localhost", "@fw_cid:localhost"))
        Homeserver.join(hall, "@fw_bob:localhost")
        Homeserver.join(hall, "@fw_cid:localhost")
        Homeserver.sendEvent(hall, "@fw_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Meet at noon"}""")
        Homeserver.sendEvent(hall, "@fw_cid:localhost", "m.room.message", """{"msgtype":"m.text","body":"Bring maps"}""")
        val den = Homeserver.createRoom("@fw_ann:localhost", "Den", null, false, false, false, null, emptyList())
        val loft = Homeserver.createRoom("@fw_ann:localhost", "Loft", null, false, false, false, null, emptyList())
        settle()
        step { tap("Hall") }

        step { hold("Meet at noon") }
        step { tap("Forward") }
        // The query lo matches Loft but not Den, which the next assertion relies on.
        step { type("Search chats", "lo") }
        assertFalse(texts().toString(), "Den" in texts())
        step { tap("Loft") }
        step { type("Search chats", "") }
        step { tap("Den") }
        // The send button counts the picked chats: Loft and Den give 2, and the second forward
        // below, to Den alone, gives 1.
        step { tap("Send (2)") }
        step { hold("Bring maps") }
        step { tap("Forward") }
        step { tap("Den") }
        step { tap("Send (1)") }

        // Parses every stored event of a room and keeps only those whose content has the forwarded
        // key; that key's object carries the original sender's user id.
        val forwarded = { room: String -> Homeserver.events(room).map { JSONObject(it.content) }.filter { it.has("example.larpgram.forwarded") } }
        assertEquals(listOf("@fw_bob:localhost"), forwarded(loft).map { it.getJSONObject("example.larpgram.forwarded").getString("userId") })
        // Den got both forwards: first the one sent to two rooms, then the one sent only to it.
        assertEquals(listOf("Meet at noon", "Bring maps"), forwarded(den).map { it.getString("body") })

        step { back() }
        step { tap("Den") }
        // A link is a clickable node of its own (a plain header is part of its clickable bubble).
        fun isLink(text: String) = nodes().any { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } == listOf(text) && SemanticsActions.OnClick in node.config }
        // The header may not be a link on the first frame, so this polls up to 40 times 50 ms,
        // about 2 s, settling between tries.
        repeat(40) { if (!isLink("Forwarded from Bob")) { Thread.sleep(50); settle() } }
        assertTrue(texts().toString(), isLink("Forwarded from Bob"))
        assertTrue(texts().toString(), "Forwarded from Cid" in texts() && !isLink("Forwarded from Cid"))
        close()
    }
}
