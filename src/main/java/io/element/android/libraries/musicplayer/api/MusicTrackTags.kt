package io.element.android.libraries.musicplayer.api

/**
 * What the audio file says about itself in its own tags.
 *
 * @property title   the embedded title, if present
 * @property artist  the embedded artist, if present
 * @property album   the embedded album, if present
 * @property artworkPath path of the artwork image, if any
 */
data class MusicTrackTags(
    val title: String?,
    val artist: String?,
    val album: String?,
    val artworkPath: String?,
)
