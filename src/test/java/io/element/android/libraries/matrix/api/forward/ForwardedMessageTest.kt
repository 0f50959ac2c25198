/*
 * Checks how ForwardedMessage.fromEventJson reads the forward object out of an event's content.
 * Valid fields are kept and unknown keys are ignored, while each invalid field is dropped on its
 * own without losing the rest. Missing, misplaced or unparsable data gives null.
 */
package io.element.android.libraries.matrix.api.forward

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ForwardedMessageTest {
    /**
     * Wraps a raw JSON fragment as the forward field of a message event's content, so each case
     * changes only that object.
     */
    private fun event(forward: String) = """{"type":"m.room.message","content":{"body":"hi","example.larpgram.forwarded":$forward}}"""

    @Test
    fun `forward info is read from the event content and bad fields are dropped one by one`() {
        val ok = ForwardedMessage.fromEventJson(
            event("""{"name":"Anna","userId":"@anna:server","roomId":"!room:server","eventId":"${'$'}ev","avatarUrl":"mxc://s/a","isChannel":true,"extra":1}"""),
        )
        assertEquals(ForwardedMessage("Anna", "@anna:server", "!room:server", "\$ev", "mxc://s/a", true), ok)

        val bad = ForwardedMessage.fromEventJson(
            event("""{"name":"${"n".repeat(300)}","userId":"anna","roomId":"#alias:server","eventId":"ev","avatarUrl":"https://x/a"}"""),
        )
        // The 300-character name comes back cut to 256. The user id without a leading @, the room
        // alias, the event id without $ and the non-mxc avatar URL are each left at the
        // constructor defaults, as is the absent isChannel flag.
        assertEquals(ForwardedMessage(name = "n".repeat(256)), bad)
    }

    @Test
    fun `events without forward info or with broken json give null`() {
        assertNull(ForwardedMessage.fromEventJson(null))
        assertNull(ForwardedMessage.fromEventJson("""{"content":{"body":"hi"}}"""))
        assertNull(ForwardedMessage.fromEventJson("""{"content":{"body":"example.larpgram.forwarded"}}"""))
        assertNull(ForwardedMessage.fromEventJson("""{"content":"example.larpgram.forwarded"}"""))
        // JSON cut off right after the key gives null like an absent field, not an exception.
        assertNull(ForwardedMessage.fromEventJson(event("""{"name":""") ))
    }
}
