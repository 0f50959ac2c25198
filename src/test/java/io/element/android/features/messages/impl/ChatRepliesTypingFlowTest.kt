/*
 * Drives the messages screen under Robolectric on a 360 by 800 dp window, seeding rooms, members
 * and events straight into Homeserver before the UI settles. openOwnRoom registers the user,
 * creates a room that invites the other member, joins them, posts their messages and then taps the
 * room in the home list. count tells how many on-screen nodes carry a given text. The tests cover
 * a reply's quote, typing notices in both directions together with the mention picker, and a
 * channel post's comment count and call notice.
 */
package io.element.android.features.messages.impl

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.setTyping
import stubs.homeserver.typingUsers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ChatRepliesTypingFlowTest {
    /** Registers [user], who makes the room [name] where [other] ("Bob", joined) wrote [messages], and opens it. */
    private fun Screen.openOwnRoom(server: AccountServer, user: String, other: String, name: String, messages: List<String>): String {
        Homeserver.issue(other, "phone")
        // The display name set here is the one the typing notice and the mention must show in
        // place of the user ID.
        Homeserver.setProfileField("@$other:localhost", "displayname", "Bob")
        register(server, user)
        // The user creates the room, so there is no invite to accept on the user's side. join then
        // makes the other member part of it.
        val roomId = Homeserver.createRoom("@$user:localhost", name, null, false, false, false, null, listOf("@$other:localhost"))
        Homeserver.join(roomId, "@$other:localhost")
        messages.forEach { Homeserver.sendEvent(roomId, "@$other:localhost", "m.room.message", """{"msgtype":"m.text","body":"$it"}""") }
        // Lets the home list pick up the new room before it is tapped by name.
        settle()
        step { tap(name) }
        return roomId
    }

    /**
     * Counts nodes, not strings. A node whose Text semantics hold several entries counts once if
     * any entry matches, and a node with no Text counts as none, because the null list becomes
     * empty.
     */
    private fun Screen.count(text: String) = nodes().count { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun `a reply quotes the answered message's sender and text above its body`() = withApp { server ->
        openOwnRoom(server, "rt_ann", "rt_bob", "Quote room", listOf("Chapter one tonight", "Bring tea"))
        // Holding a message opens its action menu, which is where Reply is offered.
        step { hold("Chapter one tonight") }
        step { tap("Reply") }
        type("Message", "Sounds good")
        step { tap("Send") }
        settle()
        assertTrue(texts().toString(), "Sounds good" in texts())
        // Two copies of the answered text are expected: the original in the timeline and the quote
        // above the reply.
        assertEquals(texts().toString(), 2, count("Chapter one tonight"))
        step { back() }
        close()
    }

    @Test
    fun `the other member's typing shows, ours reaches the homeserver, and an @ word offers members whose mention goes as a link`() = withApp { server ->
        val roomId = openOwnRoom(server, "rt_cat", "rt_dan", "Typing room", listOf("Hello"))
        // Typing set from the other member's side must show as a notice that uses the display name
        // set in openOwnRoom.
        Homeserver.setTyping(roomId, "@rt_dan:localhost", true)
        settle()
        assertTrue(texts().toString(), "Bob is typing…" in texts())
        // The partial word after @ brings up member suggestions. The suggestion is later tapped by
        // its user ID text.
        type("Message", "Hi @bo")
        settle()
        // Typing in the composer must have sent our own typing state to the homeserver.
        assertTrue(Homeserver.typingUsers(roomId).toString(), "@rt_cat:localhost" in Homeserver.typingUsers(roomId))
        step { tap("@rt_dan:localhost") }
        step { tap("Send") }
        settle()
        // content is the event's JSON as text. So the HTML link below is matched with its
        // JSON-escaped quotes, and the plain body must hold the display name followed by a
        // trailing space.
        val sent = Homeserver.events(roomId).last { it.sender == "@rt_cat:localhost" }.content
        assertTrue(sent, "<a href=\\\"https://matrix.to/#/@rt_dan:localhost\\\">@Bob</a>" in sent && "\"body\":\"Hi @Bob \"" in sent)
        // Sending must clear our typing state on the homeserver.
        assertTrue("@rt_cat:localhost" !in Homeserver.typingUsers(roomId))
        step { back() }
        close()
    }

    @Test
    fun `a channel post shows its comment count, a tap opens the discussion room, and a call notice shows its box`() = withApp { server ->
        val owner = "@rt_eve:localhost"
        Homeserver.issue("rt_eve", "phone")
        register(server, "rt_fay")
        val channelId = Homeserver.createRoom(owner, "Herald", null, false, false, false, null, listOf("@rt_fay:localhost"))
        val discussionId = Homeserver.createRoom(owner, "Herald comments", null, false, false, false, null, listOf("@rt_fay:localhost"))
        // Under Matrix power levels an invitee sits at the default level 0, below events_default
        // 50, so only the owner at 100 can post here.
        Homeserver.setRoomState(channelId, "m.room.power_levels", "", """{"users":{"$owner":100},"events_default":50}""")
        // This room state points the channel at the discussion room by its room_id.
        Homeserver.setRoomState(channelId, "ru.example.larpgram.discussion", "", """{"room_id":"$discussionId"}""")
        val postId = Homeserver.sendEvent(channelId, owner, "m.room.message", """{"msgtype":"m.text","body":"Big news"}""")
        // The copy of the post in the discussion room refers back to the post's event ID under the
        // comment_id key.
        val mirrorId = Homeserver.sendEvent(discussionId, owner, "m.room.message", """{"msgtype":"m.text","body":"Big news","ru.example.larpgram.comment_id":"$postId"}""")
        // repeat counts from 0, so this posts the bodies Comment 0 and Comment 1. Both are thread
        // replies to the copy, which gives the count of 2 the post must show.
        repeat(2) { Homeserver.sendEvent(discussionId, owner, "m.room.message", """{"msgtype":"m.text","body":"Comment $it","m.relates_to":{"rel_type":"m.thread","event_id":"$mirrorId"}}""") }
        // A ring notification with the audio intent must render as a Voice call box in the
        // channel.
        Homeserver.sendEvent(channelId, owner, "org.matrix.msc4075.rtc.notification", """{"notification_type":"ring","m.call.intent":"audio"}""")
        settle()
        // Two invites, one for the channel and one for the discussion room, each need an Accept.
        step { tap("Accept") }
        step { tap("Accept") }
        step { tap("Herald") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Big news", "2 comments", "Voice call")))
        // Tapping the comment count must open the discussion room, showing its name and a thread
        // reply.
        step { tap("2 comments") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Herald comments", "Comment 1")))
        // Two backs: one out of the discussion room, then one out of the channel.
        step { back() }
        step { back() }
        close()
    }
}
