/*
 * Saves a status from the settings root's status card and checks it both in the homeserver profile
 * field status.text and on the card.
 */
package io.element.android.features.preferences.impl.userstatus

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
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class UserStatusTest {
    @Test
    fun `a status saved from the settings root's status card is on the homeserver and on the card`() = withApp { server ->
        register(server, "uma")
        step { tap("Profile") }
        step { tap("Set a status") }
        step { type("What are you up to?", "Playing chess") }
        step { tap("Save") }
        // The status is stored as plain text under status.text.
        assertEquals("Playing chess", Homeserver.profileField("@uma:localhost", "status.text"))
        // The card shows the text after a 💬 mark.
        assertTrue(texts().toString(), "💬 Playing chess" in texts())
        close()
    }
}
