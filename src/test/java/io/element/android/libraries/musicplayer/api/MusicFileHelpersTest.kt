package io.element.android.libraries.musicplayer.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MusicFileHelpersTest {
    @Test
    fun `a numbered filename parses into artist and title`() {
        assertEquals(MusicFilenames.Parsed("Song", "Artist"), MusicFilenames.parse("03 - Artist - Song.mp3"))
        // Only the first " - " splits; later ones stay in the title.
        assertEquals(MusicFilenames.Parsed("Song - Live", "Artist"), MusicFilenames.parse("Artist - Song - Live.flac"))
    }

    @Test
    fun `names that would parse to nothing keep the whole name as title`() {
        // An empty side gives no artist.
        assertEquals(MusicFilenames.Parsed("- Song", null), MusicFilenames.parse("- Song.mp3"))
        // A name that is only an extension or only a number is kept.
        assertEquals(MusicFilenames.Parsed(".mp3", null), MusicFilenames.parse(".mp3"))
        assertEquals(MusicFilenames.Parsed("07", null), MusicFilenames.parse("07.ogg"))
    }

    @Test
    fun `an audio mime type or, without one, a listed extension is playable`() {
        assertTrue(MusicFiles.isPlayable("audio/mpeg", "track.bin"))
        assertTrue(MusicFiles.isPlayable(null, "Song.MP3"))
        assertTrue(MusicFiles.isPlayable("application/octet-stream", "a.flac"))
        assertTrue(MusicFiles.isPlayable(" ", "a.opus"))
        // Another known mime type wins over the extension; a name without a dot has none.
        assertFalse(MusicFiles.isPlayable("video/mp4", "clip.mp3"))
        assertFalse(MusicFiles.isPlayable(null, "mp3"))
        assertFalse(MusicFiles.isPlayable(null, "notes.txt"))
    }
}
