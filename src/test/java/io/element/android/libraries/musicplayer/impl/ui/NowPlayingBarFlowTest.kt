/*
 * Binds the playback service, plays the first of three room tracks through a shared helper, and
 * checks the home screen's now-playing bar text and its speed badge against the player's state.
 */
package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.playFirstOfThreeTracks
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NowPlayingBarFlowTest {
    @Test
    fun `the home's now-playing bar shows the playing track and steps its speed`() = withApp { server ->
        val player = bindMusicPlaybackService(activity.application).musicPlayer
        playFirstOfThreeTracks(server, "nb_ann", "nb_bob", "Reels")
        // The home's bar shows the current track; its speed badge steps 1.0 to 1.5.
        assertTrue(texts().contains(player.state.value.currentTrack!!.filename.removeSuffix(".wav").substringAfter(" - ")))
        step { tap("1X") }
        assertEquals(1.5f, player.state.value.speed)
        close()
    }
}
