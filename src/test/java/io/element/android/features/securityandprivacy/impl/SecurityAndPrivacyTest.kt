/*
 * Covers the room details' security and privacy screen, for rooms the signed-in user created so
 * they may change them. The first test switches the join rule to ask-to-join. The second tries an
 * address another room already holds, checks it is refused with no alias written, then saves a
 * free one. openDetails signs in, creates the room, and opens its details, returning the room id
 * for the homeserver checks.
 */
package io.element.android.features.securityandprivacy.impl

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class SecurityAndPrivacyTest {
    // Signs [name] in with a room of [roomName] they created (so they may change its join rule) and opens its details.
    private fun Screen.openDetails(server: AccountServer, name: String, roomName: String, isPublic: Boolean): String {
        // Registers and signs in the user on the account server before creating the room.
        register(server, name)
        // The signed-in user creates the room with no invitees; isPublic decides whether it is
        // created public.
        val roomId = Homeserver.createRoom("@$name:localhost", roomName, null, false, isPublic, false, null, emptyList())
        settle()
        step { tap(roomName) }
        step { tap(roomName) }
        return roomId
    }

    @Test
    fun `room details' security and privacy sets the room to ask to join`() = withApp { server ->
        val roomId = openDetails(server, "sp_ann", "Guild hall", isPublic = false)
        step { tap("Security and privacy") }
        step { tap("Ask to join") }
        step { tap("Save") }
        // "Ask to join" is stored as the join rule "knock" in m.room.join_rules.
        assertTrue(Homeserver.roomState(roomId, "m.room.join_rules", "").orEmpty().contains("\"knock\""))
        close()
    }

    @Test
    fun `an address another room has is refused, a free one becomes the room's address`() = withApp { server ->
        Homeserver.issue("sp_bob", "phone")
        // Bob's public room takes the address #sp_tavern:localhost, so the same name is taken when
        // ann's test user tries it.
        Homeserver.createRoom("@sp_bob:localhost", "Tavern", null, false, true, false, "#sp_tavern:localhost", emptyList())
        val roomId = openDetails(server, "sp_cid", "Market", isPublic = true)
        step { tap("Security and privacy") }
        step { tap("Add address") }
        step { type("Address", "sp_tavern") }
        // The in-use error appears while the address is typed, before any Save.
        assertTrue(texts().toString(), "This address is already in use." in texts())
        step { tap("Save") }
        // Saving while the error shows writes no canonical alias, so the state lookup returns
        // null.
        assertNull(Homeserver.roomState(roomId, "m.room.canonical_alias", ""))
        step { type("Address", "sp_market") }
        assertFalse("This address is already in use." in texts())
        step { tap("Save") }
        // The free address must resolve on the homeserver to the room it was saved for.
        assertEquals(roomId, Homeserver.roomIdForAlias("#sp_market:localhost"))
        // Saved, the editor goes back to the settings, which show the address.
        assertTrue(texts().toString(), "#sp_market:localhost" in texts())
        close()
    }
}
