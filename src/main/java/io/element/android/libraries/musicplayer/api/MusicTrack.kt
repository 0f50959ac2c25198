package io.element.android.libraries.musicplayer.api

import io.element.android.libraries.matrix.api.media.MediaSource

/**
 * An audio track taken from a room, as the player and the exporter hold it.
 *
 * @property id        the track's identifier
 * @property sessionId the session the track belongs to
 * @property roomId    the room that carries the event, if known
 * @property eventId   the event id, if known
 * @property mediaSource the source of the track's media
 * @property filename  the original filename
 * @property mimeType  the announced MIME type, if any
 * @property fileSize  the announced size in bytes, if any
 * @property durationMs the announced duration, if any
 * @property title     the announced title, if any
 * @property artist    the announced artist, if any
 */
data class MusicTrack(
    val id: String,
    val sessionId: String,
    val roomId: String?,
    val eventId: String?,
    val mediaSource: MediaSource,
    val filename: String,
    val mimeType: String?,
    val fileSize: Long?,
    val durationMs: Long? = null,
    val title: String? = null,
    val artist: String? = null,
)
