/*
 * Checks the two routes a link tap in a message can take. A web address is handed to the system as
 * an ACTION_VIEW intent, which is read back from Robolectric's record of started activities. A
 * permalink to an event of the same room stays in the app and scrolls the timeline to that event,
 * which fifteen later notes have pushed out of view.
 */
package io.element.android.features.messages.impl

import android.content.Intent
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class MessageLinksFlowTest {
    @Test
    fun `a web link in a message goes out as a VIEW intent and a permalink to an event of the room moves the timeline to it`() = withApp { server ->
        Homeserver.issue("ml_bob", "phone")
        register(server, "ml_ann")
        val bob = "@ml_bob:localhost"
        val roomId = Homeserver.createRoom(bob, "Book club", null, false, false, false, null, listOf("@ml_ann:localhost"))
        fun say(text: String) = Homeserver.sendEvent(roomId, bob, "m.room.message", """{"msgtype":"m.text","body":"$text"}""")
        val first = say("Chapter one")
        (1..15).forEach { say("Note $it") }
        val permalink = "https://matrix.to/#/$roomId/$first"
        val web = "https://example.org/books"
        say(permalink)
        say(web)
        settle()
        step { tap("Accept") }
        step { tap("Book club") }
        step { tap(web) }
        // Robolectric records the activities the app starts. The next one must be the intent from
        // the web tap, carrying the tapped address.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(web, intent.dataString)
        // The web tap must leave the timeline where it was, still without the first message in
        // view.
        assertTrue(textsInView().toString(), "Chapter one" !in textsInView())
        step { tap(permalink) }
        assertTrue(textsInView().toString(), "Chapter one" in textsInView())
        step { back() }
        close()
    }
}
