/*
 * Checks ProfileMusicCodec's round trip and its lenient decoding of the profile field. Encoded
 * tracks decode back whether the field holds the array itself or a JSON string of it. Malformed or
 * empty bodies give an empty list. Single entries are dropped or normalised without losing the
 * rest. originOf gives a stable hex digest that differs per url.
 */
package io.element.android.libraries.musicplayer.impl.profile

import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.ProfileMusicTrack
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileMusicCodecTest {
    private val song = ProfileMusicTrack(
        url = "mxc://server/song",
        title = "Song",
        artist = "Artist",
        durationMs = 180_000,
        mimeType = "audio/mpeg",
        size = 4_000_000,
        filename = "song.mp3",
        origin = "abc",
    )
    /**
     * Every optional field is null, to check that nulls survive the round trip.
     */
    private val other = ProfileMusicTrack("mxc://server/other", "Other", null, null, null, null, "other.ogg", null)

    /**
     * Wraps a value under the profile field key in a response object, the shape that
     * decodeResponse reads.
     */
    private fun body(value: JsonElement) = JsonObject(mapOf("ru.mangokokos.music" to value)).toString()

    @Test
    fun `encoded tracks decode back, as an array or as a JSON string of it`() {
        val array = ProfileMusicCodec.encodeValue(listOf(song, other))
        assertEquals(listOf(song, other), ProfileMusicCodec.decodeResponse(body(array)))
        // The same array as a JSON string literal, the second shape the decoder accepts.
        assertEquals(listOf(song, other), ProfileMusicCodec.decodeResponse(body(JsonPrimitive(array.toString()))))
    }

    @Test
    fun `bad bodies give an empty list and bad entries are dropped alone`() {
        assertEquals(emptyList<ProfileMusicTrack>(), ProfileMusicCodec.decodeResponse("not json"))
        assertEquals(emptyList<ProfileMusicTrack>(), ProfileMusicCodec.decodeResponse("[]"))
        assertEquals(emptyList<ProfileMusicTrack>(), ProfileMusicCodec.decodeResponse("{}"))
        assertEquals(emptyList<ProfileMusicTrack>(), ProfileMusicCodec.decodeResponse("""{"ru.mangokokos.music":null}"""))
        // Of these five entries only the fourth survives. The https url, the blank title and the
        // missing url are each dropped, and the fifth repeats an earlier url.
        val entries = """[
            {"url":"https://server/song","title":"Web"},
            {"url":"mxc://server/blank","title":"  "},
            {"title":"No url"},
            {"url":"mxc://server/a","title":"  First ","artist":" ","duration_ms":0,"size":-1,"filename":" ","extra":1},
            {"url":"mxc://server/a","title":"Second"}
        ]"""
        val decoded = ProfileMusicCodec.decodeResponse("""{"ru.mangokokos.music":$entries}""")
        // Trimmed title, blank artist and filename, and non-positive numbers are normalised; the
        // first entry for a url wins. A blank filename falls back to the untrimmed title.
        assertEquals(
            listOf(ProfileMusicTrack("mxc://server/a", "First", null, null, null, null, "  First ", null)),
            decoded,
        )
    }

    @Test
    fun `the origin of a track is 32 hex digits of its url's hash`() {
        // The tracks differ only in their url, so any difference in origin comes from the url.
        fun track(url: String) = MusicTrack("id", "@me:server", null, null, MediaSource(url), "a.mp3", null, null)
        val origin = ProfileMusicCodec.originOf(track("mxc://server/song"))
        // Exactly 32 lowercase hex digits, that is 128 bits.
        assertTrue(origin.matches(Regex("[0-9a-f]{32}")))
        assertEquals(origin, ProfileMusicCodec.originOf(track("mxc://server/song")))
        assertNotEquals(origin, ProfileMusicCodec.originOf(track("mxc://server/other")))
    }
}
