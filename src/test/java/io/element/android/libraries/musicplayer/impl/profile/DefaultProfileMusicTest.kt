/*
 * Lowers the homeserver's upload limit below a 2048-byte track and checks that
 * DefaultProfileMusic.uploadOpenCopy fails with the too-big message and leaves the profile's track
 * list empty.
 */
package io.element.android.libraries.musicplayer.impl.profile

import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver
import stubs.homeserver.maxUploadSize

@RunWith(RobolectricTestRunner::class)
class DefaultProfileMusicTest {
    @Test
    fun `a track over the server's upload limit is refused before it is sent, and the profile keeps no entry`() = runBlocking<Unit> {
        val sessions = MusicTestSessions()
        val client = sessions.signIn("pm_limit")
        val offline = MusicOfflineStore(RuntimeEnvironment.getApplication(), sessions.provider, sessions.dispatchers, sessions.scope)
        val profileMusic = DefaultProfileMusic(client, OkHttpClient(), offline, sessions.dispatchers, MusicCopyPolicy(sessions.provider))
        val track = sessions.track(client, "big", ByteArray(2048))
        // Lowered only after sessions.track has already uploaded the 2048 bytes, so only the copy
        // runs into the 1024 limit.
        Homeserver.maxUploadSize = 1024
        try {
            assertEquals("The file is too big for the server", runCatching { profileMusic.uploadOpenCopy(track) }.exceptionOrNull()?.message)
        } finally {
            Homeserver.maxUploadSize = Homeserver.MAX_UPLOAD_SIZE
        }
        // tracks reads the profile back, and an empty list shows that no entry was written.
        assertEquals(emptyList<Any>(), profileMusic.tracks(client.sessionId).getOrThrow())
        sessions.scope.cancel()
    }
}
