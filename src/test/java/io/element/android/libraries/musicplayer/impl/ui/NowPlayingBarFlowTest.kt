package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.sendWavAudio
import io.element.android.tests.wavTone
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NowPlayingBarFlowTest {
    @Test
    fun `the home's now-playing bar shows the playing track and steps its speed`() = withApp { server ->
        val player = bindMusicPlaybackService(activity.application).musicPlayer
        Homeserver.issue("nb_bob", "phone")
        register(server, "nb_ann")
        val roomId = Homeserver.createRoom("@nb_ann:localhost", "Reels", null, false, false, false, null, listOf("@nb_bob:localhost"))
        Homeserver.join(roomId, "@nb_bob:localhost")
        listOf("Bob - One.wav", "Bob - Two.wav", "Bob - Three.wav").forEach { name -> sendWavAudio(roomId, "@nb_bob:localhost", name, wavTone(60), 60) }
        settle()
        step { tap("Reels") }
        step { tap("One") }
        step { back() }
        // The home's bar shows the current track; its speed badge steps 1.0 to 1.5.
        assertTrue(texts().contains(player.state.value.currentTrack!!.filename.removeSuffix(".wav").substringAfter(" - ")))
        step { tap("1X") }
        assertEquals(1.5f, player.state.value.speed)
        close()
    }
}
