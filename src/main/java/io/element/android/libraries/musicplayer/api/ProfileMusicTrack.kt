package io.element.android.libraries.musicplayer.api

/**
 * A track set on a profile.
 *
 * @property url the URL of the audio file
 * @property title the track title
 * @property artist the artist, if present
 * @property durationMs the duration in milliseconds, if known
 * @property mimeType the MIME type, if known
 * @property size the file size in bytes, if known
 * @property filename the original file name
 * @property origin the origin of the track, if known
 */
data class ProfileMusicTrack(
    val url: String,
    val title: String,
    val artist: String?,
    val durationMs: Long?,
    val mimeType: String?,
    val size: Long?,
    val filename: String,
    val origin: String?,
)
