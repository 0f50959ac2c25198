/*
 * Checks the details' Links tab. Bob sends three messages server-side, and only those that contain
 * a link are listed. Each entry shows a title taken from the domain, the full URL and the message
 * text with the link taken out. An e-mail address's domain is not treated as a link.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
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
class RoomDetailsLinksTest {
    @Test
    fun `the details' Links tab lists the room's messages with links by title, address and text`() = withApp { server ->
        Homeserver.issue("rl_bob", "phone")
        register(server, "rl_ann")
        val roomId = Homeserver.createRoom("@rl_bob:localhost", "Reading club", null, false, false, false, null, listOf("@rl_ann:localhost"))
        settle()
        step { tap("Accept") }
        // The text is spliced raw into the JSON body, so it must already be JSON-escaped; the
        // Kotlin "\\n" becomes the JSON escape for a newline.
        fun say(text: String) = Homeserver.sendEvent(roomId, "@rl_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"$text"}""")
        say("See example.org\\n \\n nice")
        say("no link here")
        say("mail me@kotlinlang.org or read https://www.kotlinlang.org/docs")
        step { tap("Reading club") }
        step { tap("Reading club") }
        step { tap("Links") }
        val texts = texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Example", "https://example.org", "See\nnice", "Kotlinlang", "https://www.kotlinlang.org/docs", "mail me@ or read")))
        // The message without a link and the e-mail address's domain are left out.
        assertFalse(texts.toString(), texts.any { "no link here" in it || it == "https://kotlinlang.org" })
        step { back() }
        step { back() }
        close()
    }
}
