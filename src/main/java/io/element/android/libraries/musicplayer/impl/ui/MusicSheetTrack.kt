/*
 * Describes one track row in the music sheet, with isCurrent flagging the current track.
 */
package io.element.android.libraries.musicplayer.impl.ui

data class MusicSheetTrack(
    val id: String,
    val title: String,
    val artist: String?,
    val durationMs: Long?,
    val fileSize: Long?,
    val artworkPath: String?,
    val isCurrent: Boolean,
)
