/*
 * A DM between bob and ann, created with isDirect and no name. Ann's details show bob's id as the
 * title, and tapping the username copies the full id. The menu holds exactly four items in a fixed
 * order. Block writes bob into ann's m.ignored_user_list account data, after which the menu offers
 * Unblock. Delete chat sets her membership to leave.
 */
package io.element.android.features.roomdetails.impl

import android.content.ClipboardManager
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
class RoomDetailsMenuTest {
    @Test
    fun `a DM's details copy the username and their menu blocks the other member and deletes the chat on the homeserver`() = withApp { server ->
        Homeserver.issue("rdm_bob", "phone")
        register(server, "rdm_ann")
        // With a null name the DM is listed and headed by the other member's id, which is why that
        // id is tapped twice to reach the details.
        val roomId = Homeserver.createRoom("@rdm_bob:localhost", null, null, true, false, false, null, listOf("@rdm_ann:localhost"))
        settle()
        step { tap("Accept") }
        step { tap("@rdm_bob:localhost") }
        step { tap("@rdm_bob:localhost") }
        // The username shows up to the colon and copies whole.
        step { tap("@rdm_bob") }
        assertEquals("@rdm_bob:localhost", activity.getSystemService(ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text)
        step { tap("More options") }
        // A DM's menu: no share, no copy id out of developer mode; delete chat comes last.
        assertEquals(listOf("Notifications", "Block user", "Report room", "Delete chat"), texts())
        step { tap("Block user") }
        step { tap("Block") }
        assertTrue(Homeserver.accountData("@rdm_ann:localhost", "m.ignored_user_list").toString().contains("@rdm_bob:localhost"))
        step { tap("More options") }
        assertTrue(texts().toString(), "Unblock user" in texts())
        step { tap("Delete chat") }
        // Deleting the chat is checked as ann's membership becoming leave on the homeserver.
        assertEquals("leave", Homeserver.membership(roomId, "@rdm_ann:localhost"))
        close()
    }
}
