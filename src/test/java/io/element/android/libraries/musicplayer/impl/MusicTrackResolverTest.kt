/*
 * Exercises MusicTrackResolver against uploaded media. Resolving downloads a track to a file once
 * and later requests reuse that file. The extracted tags are stored in shared preferences and
 * published on tagsResolved. A media id that was never uploaded raises IOException. The second
 * test wraps the resolver in MusicDataSourceResolver, which maps the custom track scheme to a
 * local file through MusicTrackRegistry and leaves other URIs untouched. The resolver, offline
 * store and tag store all share one sessions object, so provider, dispatchers and scope match.
 */
package io.element.android.libraries.musicplayer.impl

import android.net.Uri
import androidx.media3.datasource.DataSpec
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MusicTrackResolverTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = MusicTestSessions()
    private val tagsStore = SharedPreferencesTrackTagsStore(context)
    private val offlineStore = MusicOfflineStore(context, sessions.provider, sessions.dispatchers, sessions.scope)
    private val resolver = MusicTrackResolver(
        sessions.provider,
        MusicTagsExtractor(context),
        tagsStore,
        offlineStore,
        sessions.dispatchers,
        sessions.scope,
    )

    @After
    fun tearDown() = sessions.scope.cancel()

    @Test
    fun `a track is downloaded once, its tags are read once, and a missing file fails`() = runBlocking<Unit> {
        val client = sessions.signIn("resolver")
        val song = byteArrayOf(1, 2, 3, 4)
        // Four bytes that are not audio, uploaded so the track points at the returned media id.
        val track = sessions.track(client, "song", song)

        // Subscribed before the download starts, so the published tags are not missed.
        val tags = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { resolver.tagsResolved.first() } }
        // resolve suspends until the file is local, and the timeout turns a hang into a failure.
        val file = withTimeout(10_000) { resolver.resolve(track) }
        assertArrayEquals(song, file.readBytes())
        // The cached file serves the second request, as an already completed fetch.
        assertTrue(resolver.start(track).isCompleted)
        // The same File is returned for the same track.
        assertEquals(file, resolver.resolve(track))
        // The bytes are no audio file, so an empty record is stored and published.
        assertEquals(track.mediaSource.safeUrl to MusicTrackTags(null, null, null, null), tags.await())
        // The record is keyed by the media's safe url, the same key that is the first half of the
        // published pair.
        assertTrue(tagsStore.prefs.contains(track.mediaSource.safeUrl))

        // A copy whose mxc url was never uploaded, so its download fails.
        val missing = track.copy(id = "missing", mediaSource = track.mediaSource.copy(url = "mxc://localhost/none"))
        // resolve is a suspend function, so the non-suspending lambda needs its own runBlocking.
        assertThrows(IOException::class.java) { runBlocking { resolver.resolve(missing) } }
    }

    @Test
    fun `a larpgram-music uri resolves to its track's file, other uris pass through`() = runBlocking<Unit> {
        val client = sessions.signIn("datasource")
        val track = sessions.track(client, "tune", byteArrayOf(9, 8, 7))
        // The registry is filled by hand, and the URI's last segment "tune" is the id looked up in
        // it.
        val registry = MusicTrackRegistry().apply { tracks[track.id] = track }
        val dataSourceResolver = MusicDataSourceResolver(registry, resolver)

        val resolved = dataSourceResolver.resolveDataSpec(DataSpec(Uri.parse("larpgram-music://track/tune")))
        // The resolved DataSpec points at a local file path whose bytes are the uploaded ones.
        assertArrayEquals(byteArrayOf(9, 8, 7), File(resolved.uri.path!!).readBytes())

        val web = DataSpec(Uri.parse("https://example.org/tune.mp3"))
        // assertSame shows that a URI with another scheme returns the very same DataSpec object.
        assertSame(web, dataSourceResolver.resolveDataSpec(web))
        // An id missing from the registry fails with IllegalArgumentException instead of passing
        // through.
        assertThrows(IllegalArgumentException::class.java) {
            dataSourceResolver.resolveDataSpec(DataSpec(Uri.parse("larpgram-music://track/unknown")))
        }
    }
}
