package io.element.android.features.circles.impl

import android.os.Looper
import io.element.android.tests.Screen
import io.element.android.tests.ShadowPendingRecording
import io.element.android.tests.ShadowProcessCameraProvider
import io.element.android.tests.ShadowRecording
import io.element.android.tests.openInvitedRoom
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.camera.CameraStandIn
import stubs.camera.VideoRecorderStandIn
import stubs.homeserver.Homeserver
import java.io.File
import java.time.Duration

/** Video circles: in Circle mode a held record button records the camera, its release sends the circle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h800dp",
    shadows = [ShadowProcessCameraProvider::class, ShadowPendingRecording::class, ShadowRecording::class],
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.video"],
)
class CircleFlowTest {
    /**
     * The test finds the record button by this label; the same button records circles once it is
     * switched to Circle mode.
     */
    private val record = "Record a voice message"

    private fun inChat(prefix: String, test: Screen.(roomId: String) -> Unit) {
        try {
            withApp { server ->
                shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
                val roomId = openInvitedRoom(server, prefix, "Book club")
                // A short tap switches the record button to Circle mode.
                step { press(record, 100) }
                test(roomId)
                close()
            }
        } finally {
            CameraStandIn.image = null
            VideoRecorderStandIn.ready = true
        }
    }

    /**
     * Matches on the raw JSON text of each event, so a circle is any message whose content
     * contains both the m.video string and the circle file prefix.
     */
    private fun circles(roomId: String) = Homeserver.events(roomId).filter { it.type == "m.room.message" && "\"m.video\"" in it.content && "larpgram-circle-" in it.content }

    @Test
    fun `a held record button in Circle mode records the camera and its release sends the circle`() = inChat("cf") { roomId ->
        CameraStandIn.image = File("src/test/resources/media/red.png")
        step { press(record, 2500) }
        Thread.sleep(500)
        settle()
        assertEquals(1, circles(roomId).size)
        assertTrue(texts().toString(), "Circle" in texts())
    }

    @Test
    fun `a camera that isn't ready within 3 s hides the recorder and sends nothing`() = inChat("cs") { roomId ->
        VideoRecorderStandIn.ready = false
        // Locked by sliding up, the recorder stays while it waits for the camera.
        step { press(record, 600, dy = -300f) }
        assertTrue(texts().toString(), "Circle 0:00" in texts())
        // The timeout runs on the clock, not the looper's.
        repeat(40) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        settle()
        assertTrue(texts().toString(), texts().none { it.startsWith("Circle") })
        assertTrue(circles(roomId).isEmpty())
    }
}
