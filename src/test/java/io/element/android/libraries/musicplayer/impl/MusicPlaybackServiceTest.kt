/*
 * Plays a room's audio message through the UI, then sends the activity to the background and
 * checks the bound playback service. The player should keep playing, with exactly one notification
 * on the music channel that carries the track's title. It then calls the service's task-removed
 * hook twice. While the track is playing, the one-track queue survives. After playPause pauses it,
 * the current track is cleared.
 */
package io.element.android.libraries.musicplayer.impl

import android.app.NotificationManager
import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.sendWavAudio
import io.element.android.tests.wavTone
import io.element.android.tests.withActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MusicPlaybackServiceTest {
    @Test
    fun `playback goes on in the background under the larpgram_music notification, and the app swiped away stops it only when paused`() {
        withActivity { server, controller ->
            val service = bindMusicPlaybackService(controller.get().application)
            val player = service.musicPlayer
            Homeserver.issue("bg_bob", "phone")
            register(server, "bg_ann")
            val roomId = Homeserver.createRoom("@bg_ann:localhost", "Radio", null, false, false, false, null, listOf("@bg_bob:localhost"))
            Homeserver.join(roomId, "@bg_bob:localhost")
            // The file is named "Bob - Night.wav", yet the room list row and the notification show
            // "Night", the part after " - " with the extension dropped.
            sendWavAudio(roomId, "@bg_bob:localhost", "Bob - Night.wav", wavTone(60))
            settle()
            step { tap("Radio") }
            step { tap("Night") }
            // Pausing and stopping the activity moves the app to the background, and playWhenReady
            // still being true shows that playback did not stop with it.
            controller.pause().stop()
            settle()
            assertTrue(player.player!!.playWhenReady)
            // single() also asserts that exactly one notification was posted.
            val notification = shadowOf(controller.get().getSystemService(NotificationManager::class.java)!!).allNotifications.single()
            assertEquals("larpgram_music", notification.channelId)
            assertEquals("Night", notification.extras.getString("android.title"))
            // Called with no intent while playing, so the one queued track must stay.
            service.onTaskRemoved(null)
            assertEquals(1, player.queue.size)
            // Toggles from playing to paused, which is the state in which the next task removal
            // clears the current track.
            player.playPause()
            service.onTaskRemoved(null)
            assertNull(player.state.value.currentTrack)
            // Brings the activity back to resumed before close().
            controller.start().resume()
            close()
        }
    }
}
