/*
 * Checks that a "Show in chat" request sent to the home's music player UI opens that track's chat.
 * A user registers, and a room is created for them directly on the homeserver. The test then
 * reaches the home node's `musicPlayerUi` and its `musicNavigation` by reflection and emits a
 * `MusicScreen.Chat` request for the room. The room's name and "Message" must then be on screen.
 */
package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.libraries.musicplayer.api.MusicNavigation
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.MusicScreen
import io.element.android.tests.findNode
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ShowInChatFlowTest {
    @Test
    fun `the player's Show in chat opens the track's chat over the home`() = withApp { server ->
        register(server, "sc_ann")
        // The member list is empty, so sc_ann is the only one in "Gigs".
        val roomId = Homeserver.createRoom("@sc_ann:localhost", "Gigs", null, false, false, false, null, emptyList())
        // Lets the app pick up the new room before the screen is read.
        settle()
        // Fixes the starting point: "Message" isn't shown on the home, so its appearance below
        // comes from the opened chat.
        assertTrue("Message" !in texts())
        // What the share sheet's "Show in chat" (DefaultMusicPlayerUi.popupAction) asks of the home's player UI.
        val ui = DefaultMusicPlayerUi::class.java.getDeclaredField("musicNavigation").apply { isAccessible = true }
            .get(HomeFlowNode::class.java.getDeclaredField("musicPlayerUi").apply { isAccessible = true }.get(activity.findNode<HomeFlowNode>()))
        // Inside step, so the screen settles before the assertion; the cast fails the test if the
        // home's navigation isn't a DefaultMusicNavigation.
        step { (ui as DefaultMusicNavigation).events.tryEmit(MusicScreen.Chat(MusicNavigation.Request(roomId, "\$event"))) }
        assertTrue(texts().containsAll(listOf("Gigs", "Message")))
        // Disposes the compositions, so later tests in the same JVM still get frames.
        close()
    }
}
