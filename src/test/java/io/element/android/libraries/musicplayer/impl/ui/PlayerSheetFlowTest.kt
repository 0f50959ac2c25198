package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.libraries.musicplayer.api.MusicOrder
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.playFirstOfThreeTracks
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics: under the legacy ones Robolectric runs the frames a Compose popup asks for every frame (it
 * polls its place on screen) without moving the clock, so a tap's idle() never ends once the sheet is open.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PlayerSheetFlowTest {
    @Test
    fun `the player sheet opened from the home's bar steps repeat, the next track and the order`() = withApp { server ->
        val player = bindMusicPlaybackService(activity.application).musicPlayer
        playFirstOfThreeTracks(server, "ps_ann", "ps_bob", "Decks")
        step { tap("Bob") } // the bar's artist opens the sheet
        step { tap("Repeat") }
        step { tap("Repeat") }
        assertEquals(MusicRepeatMode.One, player.state.value.repeatMode)
        // Repeating one track, as Robolectric's audio runs a track to its end at once after each seek
        step { tap("One") } // the sheet's list plays the first track
        assertEquals(0, player.state.value.currentIndex)
        step { tap("Next") }
        assertEquals(1, player.state.value.currentIndex)
        step { tap("In order") }
        assertEquals(MusicOrder.Reversed, player.state.value.order)
        close()
    }
}
