/*
 * Runs the whole app on Robolectric with native graphics, a stub account server and a stub
 * homeserver. It covers calls joined from a room's call notice, incoming rings and in-call
 * controls. withCallNotice does the shared setup and then hands a Screen to the test body, and it
 * stops the server in finally even when an assertion fails. Test bodies act only through tap,
 * settle and texts. They read results from the homeserver, the audio manager, Robolectric shadows
 * and the app's call controller.
 */
package io.element.android.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.content.pm.PackageManager
import io.element.android.call.impl.services.ElementCallForegroundService
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.AudioDeviceInfoBuilder
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.callMembers

/** Calls from a room's call notice, under the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class CallFlowTest {
    /** Registers [user] in a room where [other] notified a call (a voice call notice), with the microphone granted or not, and opens it. */
    private fun withCallNotice(user: String, other: String, microphone: Boolean, test: Screen.(MainActivity, String) -> Unit) {
        val server = AccountServer()
        server.start()
        // The property is set before MainActivity is built, so the app started below can reach
        // this server. Each test gets a server of its own.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The permission is granted or denied before any call starts, so the call's permission
            // check sees the chosen state.
            shadowOf(activity.application).apply { if (microphone) grantPermissions(Manifest.permission.RECORD_AUDIO) else denyPermissions(Manifest.permission.RECORD_AUDIO) }
            // settle lets the start screen finish before registration begins.
            val screen = Screen(activity).also { it.settle() }
            // The other user is issued first so that they exist when the room lists them.
            Homeserver.issue(other, "phone")
            screen.register(server, user)
            // The registered user creates the room and lists the other. The room name Crew plus
            // the user name is what the test taps to open it.
            val roomId = Homeserver.createRoom("@$user:localhost", "Crew $user", null, false, false, false, null, listOf("@$other:localhost"))
            Homeserver.join(roomId, "@$other:localhost")
            // Its notification_type is notification, not ring, with an audio intent, so the room
            // shows a call notice instead of an incoming ring.
            Homeserver.sendEvent(roomId, "@$other:localhost", "org.matrix.msc4075.rtc.notification", """{"notification_type":"notification","m.call.intent":"audio"}""")
            screen.settle()
            screen.step { tap("Crew $user") }
            // The body gets the room id so it can check call membership on the homeserver.
            screen.test(activity, roomId)
        } finally {
            server.stop()
        }
    }

    @Test
    fun `a granted microphone joins the call over the app, and hanging up leaves it`() = withCallNotice("cl_ann", "cl_bob", microphone = true) { activity, roomId ->
        step { tap("Call") }
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("In call", "Hang up")))
        // Right after joining, only the user is a member; the other has not joined yet.
        assertEquals(1, Homeserver.callMembers(roomId).size)
        // Joining starts the call foreground service, read here as the next started service.
        assertEquals(ElementCallForegroundService::class.java.name, shadowOf(activity.application).nextStartedService?.component?.className)
        // The other member joins from their phone: the call counts them.
        Homeserver.setRoomState(roomId, "org.gallarel.msc3401.call.member", "_@cl_bob:localhost_PHONE", """{"application":"m.call","device_id":"PHONE"}""")
        Thread.sleep(200) // the homeserver's sync reaches the app
        settle()
        assertTrue(texts().toString(), "2 in the call" in texts())
        step { tap("Hang up") }
        settle()
        assertFalse(texts().toString(), "Hang up" in texts())
        // Hanging up removes the user's membership and leaves only the other's device entry.
        assertEquals(listOf("_@cl_bob:localhost_PHONE"), Homeserver.callMembers(roomId))
        close()
    }

    @Test
    fun `a denied microphone fails the call with its message`() = withCallNotice("cl_cat", "cl_dan", microphone = false) { activity, roomId ->
        step { tap("Call") }
        // The permission prompt opened; the user denies it.
        val request = shadowOf(activity).lastRequestedPermission
        // The denial is delivered by calling the activity's permission callback with the last
        // request's code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertTrue(texts().toString(), "Microphone permission denied" in texts())
        // Nothing is published as membership when the microphone was denied.
        assertEquals(emptyList<String>(), Homeserver.callMembers(roomId))
        // The failed call screen still offers Hang up, which is tapped before close.
        step { tap("Hang up") }
        close()
    }

    // --- ring
    /** [other] joins the call of [roomId] from their phone and rings it, the ring lasting [lifetimeMs]. */
    private fun ring(roomId: String, other: String, lifetimeMs: Long): String {
        // The other's membership is set before the ring, so the ringer is already in the call.
        // sender_ts is now, and the tests expect the ring to end lifetimeMs after it.
        Homeserver.setRoomState(roomId, "org.gallarel.msc3401.call.member", "_@$other:localhost_PHONE", """{"application":"m.call","device_id":"PHONE"}""")
        // The returned string is the ring's event id, which the decline test looks for in the
        // decline's content.
        return Homeserver.sendEvent(roomId, "@$other:localhost", "org.matrix.msc4075.rtc.notification",
            """{"notification_type":"ring","m.call.intent":"audio","sender_ts":${System.currentTimeMillis()},"lifetime":$lifetimeMs}""")
    }

    @Test
    fun `a ring answered joins the call, and when all have left its notice shows the call ended`() = withCallNotice("cl_eve", "cl_fox", microphone = true) { _, roomId ->
        ring(roomId, "cl_fox", 30_000)
        Thread.sleep(200) // the homeserver's sync reaches the app
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Incoming voice call", "Answer", "Decline")))
        step { tap("Answer") }
        settle()
        assertTrue(texts().toString(), "In call" in texts())
        // Answering adds the user, so both members are counted.
        assertEquals(2, Homeserver.callMembers(roomId).size)
        // Writing empty content into the other's member state is how the test makes them leave
        // before the user hangs up.
        Homeserver.setRoomState(roomId, "org.gallarel.msc3401.call.member", "_@cl_fox:localhost_PHONE", "{}")
        step { tap("Hang up") }
        Thread.sleep(200)
        settle()
        // With no members left, the room's call notice reads Call ended.
        assertTrue(texts().toString(), "Call ended" in texts())
        close()
    }

    @Test
    fun `a declined ring sends the decline, and an unanswered one ends with its lifetime`() = withCallNotice("cl_gus", "cl_hal", microphone = true) { _, roomId ->
        val ringId = ring(roomId, "cl_hal", 30_000)
        Thread.sleep(200)
        settle()
        step { tap("Decline") }
        settle()
        assertFalse(texts().toString(), "Incoming voice call" in texts())
        // Declining posts a decline event whose content mentions the ring's id.
        assertTrue(Homeserver.events(roomId).any { it.type == "org.matrix.msc4310.rtc.decline" && ringId in it.content })
        // A ring with a 1500 ms lifetime is still shown after 200 ms. After a further 1500 ms
        // sleep it is gone without any tap.
        ring(roomId, "cl_hal", 1_500)
        Thread.sleep(200)
        settle()
        assertTrue(texts().toString(), "Incoming voice call" in texts())
        Thread.sleep(1_500)
        settle()
        assertFalse(texts().toString(), "Incoming voice call" in texts())
        // Nobody answered, so only the other's membership remains.
        assertEquals(listOf("_@cl_hal:localhost_PHONE"), Homeserver.callMembers(roomId))
        close()
    }
    // --- end of ring

    // --- in-call controls
    /** The device's audio outputs become [types] (AudioDeviceInfo types); returns the AudioManager. */
    private fun outputs(activity: MainActivity, vararg types: Int): AudioManager {
        // Robolectric's shadow replaces the output list with one built device per given type.
        val audioManager = activity.getSystemService(AudioManager::class.java)!!
        shadowOf(audioManager).setOutputDevices(types.map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        return audioManager
    }

    @Test
    fun `in a call, mute flips the snapshot's flag, the camera asks its permission, sharing asks the capture consent, and earpiece and speaker swap`() =
        withCallNotice("cl_ida", "cl_jon", microphone = true) { activity, _ ->
            val audioManager = outputs(activity, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            step { tap("Call") }
            settle()
            // The active controller from the app's graph lets the test check the mute flag itself
            // and not only the button label.
            val controller = (activity.application as ElementXApplication).graph.elementCallControllers().active.value!!
            step { tap("Mute") }
            settle()
            assertTrue(controller.state.value!!.isMicrophoneMuted)
            assertTrue(texts().toString(), texts().containsAll(listOf("Microphone muted", "Unmute")))
            // The camera: its permission prompt first; the grant turns it on.
            step { tap("Turn camera on") }
            val request = shadowOf(activity).lastRequestedPermission
            // Turning the camera on asks for exactly one permission, CAMERA.
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            settle()
            assertTrue(texts().toString(), texts().containsAll(listOf("Turn camera off", "Switch camera")))
            // Screen share: the capture consent opens; sharing starts with its answer.
            step { tap("Share screen") }
            // Sharing launches the capture consent as an activity for result. Answering with
            // RESULT_OK and an empty Intent starts the share.
            val consent = shadowOf(activity).nextStartedActivityForResult
            assertNotNull(consent)
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
            settle()
            assertTrue(texts().toString(), "Sharing your screen" in texts())
            // The route: with exactly an earpiece and a speaker, a tap swaps them.
            step { tap("Earpiece") }
            settle()
            assertTrue(audioManager.isSpeakerphoneOn)
            step { tap("Speaker") }
            settle()
            assertFalse(audioManager.isSpeakerphoneOn)
            assertTrue(texts().toString(), "Earpiece" in texts())
            step { tap("Hang up") }
            close()
        }

    @Test
    fun `with other audio outputs the route opens the picker`() = withCallNotice("cl_kim", "cl_lou", microphone = true) { activity, _ ->
        val audioManager = outputs(activity, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_WIRED_HEADSET)
        // Starting on the speaker makes the route button read Speaker.
        audioManager.isSpeakerphoneOn = true
        step { tap("Call") }
        settle()
        // With a third output the tap opens the Audio output picker instead of swapping.
        step { tap("Speaker") }
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Audio output", "Earpiece", "Wired headset")))
        step { tap("Wired headset") }
        settle()
        // Choosing the headset turns speakerphone off and closes the picker, and the route button
        // then names the headset.
        assertFalse(audioManager.isSpeakerphoneOn)
        assertFalse(texts().toString(), "Audio output" in texts())
        assertTrue(texts().toString(), "Wired headset" in texts())
        step { tap("Hang up") }
        close()
    }
    // --- end of in-call controls
}
