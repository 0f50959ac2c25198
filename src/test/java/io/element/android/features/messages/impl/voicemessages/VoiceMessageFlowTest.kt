/*
 * Runs the voice-message flow end to end under Robolectric. inChat opens an invited room with the
 * microphone fed from a WAV file, hands the room id and application to the test body, then closes
 * the screen. Recording is driven by timed presses on the record button, and results are checked
 * in the on-screen texts and in the voice events the stub homeserver holds.
 */
package io.element.android.features.messages.impl.voicemessages

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import io.element.android.tests.Screen
import io.element.android.tests.openInvitedRoom
import io.element.android.tests.step
import io.element.android.tests.withApp
import io.element.android.x.start.useMicrophone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import java.io.File

/** Voice messages: hold the composer's record button to record, release to send; the timeline plays them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class VoiceMessageFlowTest {
    /**
     * Label used to find the record button in every press.
     */
    private val record = "Record a voice message"

    private fun inChat(prefix: String, test: Screen.(roomId: String, application: Application) -> Unit) {
        withApp { server ->
            val roomId = openInvitedRoom(server, prefix, "Book club")
            // The microphone is set after the room opens and before the test body, so each press
            // records the tone file.
            useMicrophone(activity.application, File("src/test/resources/voice/tone.wav"))
            test(roomId, activity.application)
            close()
        }
    }

    /**
     * Voice messages are m.room.message events whose content carries the voice key; a message
     * without that key is not counted.
     */
    private fun voiceEvents(roomId: String) = Homeserver.events(roomId).filter { it.type == "m.room.message" && "org.matrix.msc3245.voice" in it.content }

    @Test
    fun `a held record button records the microphone, its release sends the voice message, which plays`() = inChat("vm") { roomId, application ->
        // Without the microphone permission the app says why it needs it.
        shadowOf(application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // A one-second hold while the permission is denied must not record; the refusal notice
        // appears instead.
        step { press(record, 1000) }
        assertTrue(texts().toString(), "The permission was refused; it can be given in the system settings." in texts())
        step { tap("OK") }
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission granted, a 2.5-second hold sends exactly one voice message, labelled
        // 0:02 in the timeline.
        step { press(record, 2500) }
        assertEquals(1, voiceEvents(roomId).size)
        assertTrue(texts().toString(), texts().any { it.startsWith("Voice message 0:02") })
        step { tap("Play") }
        assertTrue(texts().toString(), "Pause" in texts())
        step { tap("Pause") }
        // The seek bar moves playback; the bar shows where the player then stands.
        val seekBar = { nodes().first { SemanticsActions.SetProgress in it.config } }
        // SetProgress is invoked directly to seek to 75%; settle lets the player's position reach
        // the bar before it is read again, within 0.05.
        seekBar().config[SemanticsActions.SetProgress].action?.invoke(0.75f)
        settle()
        assertEquals(0.75f, seekBar().config[SemanticsProperties.ProgressBarRangeInfo].current, 0.05f)
    }

    @Test
    fun `sliding left while recording cancels the voice message`() = inChat("vc") { roomId, _ ->
        step { press(record, 1500, dx = -400f) }
        assertTrue(voiceEvents(roomId).isEmpty())
        assertTrue(texts().toString(), texts().none { it.startsWith("Voice message") })
    }
}
