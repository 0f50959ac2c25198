/*
 * Runs the whole app. Bob's profile holds one track in the music field, ann opens the room, taps
 * bob's id and sees that track listed. The test then reads the user profile node's player UI and
 * sheet presenter by reflection and drives MusicSheetEventHandler's ToggleProfile. Adding uploads
 * a copy of the room file and writes an entry to ann's profile, and removing clears the field. The
 * handler reports through a MutableState that the test polls until it leaves Loading.
 */
package io.element.android.libraries.musicplayer.impl.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetEvent
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetEventHandler
import io.element.android.libraries.musicplayer.impl.ui.ProfileButton
import io.element.android.tests.findNode
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver
import stubs.homeserver.profileJson
import stubs.homeserver.setProfileJson

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ProfileMusicFlowTest {
    @Test
    fun `bob's profile shows his music, the player sheet's profile button adds a room track to one's profile and removes it`() = withApp { server ->
        Homeserver.issue("pm_bob", "phone")
        register(server, "pm_ann")
        val roomId = Homeserver.createRoom("@pm_bob:localhost", "Jukebox", null, false, false, false, null, listOf("@pm_ann:localhost"))
        Homeserver.join(roomId, "@pm_ann:localhost")
        // Media id of the file the added track points to, which the profile entry later must not
        // reuse, though its bytes must match.
        val dawn = Homeserver.uploadMedia(byteArrayOf(1, 2, 3))
        // Written straight onto bob's profile as a single entry, which the list shows as "title –
        // artist".
        val lullaby = """{"url":"${Homeserver.uploadMedia(byteArrayOf(4))}","title":"Lullaby","artist":"Bob","filename":"Lullaby.wav"}"""
        Homeserver.setProfileJson("@pm_bob:localhost", FIELD, kotlinx.serialization.json.Json.parseToJsonElement("[$lullaby]"))
        settle()
        step { tap("Jukebox") }
        step { tap("Jukebox") }
        step { tap("@pm_bob:localhost") }
        repeat(5) { if ("Lullaby – Bob" !in texts()) settle() } // the profile is read over HTTP
        // The message is the screen's texts, shown if the row never appeared within the settles
        // above.
        assertTrue(texts().toString(), "Lullaby – Bob" in texts())

        // The sheet's profile button, through its event handler over the profile's own sheet presenter.
        val ui = activity.findNode<UserProfileNode>()!!.field("musicPlayerUi")!!
        // field reads private fields by reflection, so renaming musicPlayerUi or sheetPresenter
        // breaks this test only at run time.
        val presenter = ui.field("sheetPresenter") as SharePresenter
        // The filename "Bob - Dawn.wav" yields the title "Dawn" checked in the profile entry
        // below.
        val track = MusicTrack("t1", "@pm_ann:localhost", roomId, null, MediaSource(dawn), "Bob - Dawn.wav", "audio/wav", 3)
        fun toggle(button: ProfileButton): Any? {
            // The handler writes its result here, and the loop below waits while it is Loading,
            // for at most 10 seconds.
            val action: MutableState<Any?> = mutableStateOf(AsyncAction.Uninitialized)
            // The button passed in is the one currently shown. The track, presenter and action
            // matter to this test, and the other arguments are fixed values.
            val handler = MusicSheetEventHandler(track, presenter, mutableStateOf(MusicPlayerState.Idle), button, CoroutineScope(Dispatchers.IO), action,
                mutableStateOf(emptyMap<String, Any>()), false, mutableStateOf(true), mutableStateOf(null), mutableStateOf(AsyncAction.Uninitialized))
            handler(MusicSheetEvent.ToggleProfile)
            val until = System.currentTimeMillis() + 10_000
            // Polls with sleep because the handler's work runs on Dispatchers.IO instead of the
            // test thread.
            while (action.value == AsyncAction.Loading && System.currentTimeMillis() < until) Thread.sleep(20)
            return action.value
        }
        // Adding reports Remove as the button to show next.
        assertEquals(AsyncAction.Success(ProfileButton.Remove), toggle(ProfileButton.Add))
        val entry = (Homeserver.profileJson("@pm_ann:localhost", FIELD) as JsonArray).single().jsonObject
        assertEquals("Dawn", entry["title"]!!.jsonPrimitive.content)
        // An open copy was uploaded: the entry's url is a new one whose content is the track's.
        val copy = entry["url"]!!.jsonPrimitive.content
        assertNotEquals(dawn, copy)
        // Homeserver.media returns the stored bytes for the copy's new id.
        assertTrue(Homeserver.media(copy)!!.contentEquals(byteArrayOf(1, 2, 3)))
        assertEquals(AsyncAction.Success(ProfileButton.Add), toggle(ProfileButton.Remove))
        // Removing the only entry leaves no field at all, not an empty array.
        assertNull(Homeserver.profileJson("@pm_ann:localhost", FIELD))
        close()
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private companion object {
        const val FIELD = "ru.mangokokos.music"
    }
}
