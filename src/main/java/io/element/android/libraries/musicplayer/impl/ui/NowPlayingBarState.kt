/*
 * Immutable snapshot of the track title, optional artist, play flag, progress and speed.
 */
package io.element.android.libraries.musicplayer.impl.ui

data class NowPlayingBarState(
    val title: String,
    val artist: String?,
    val isPlaying: Boolean,
    val progress: Float,
    val speed: Float,
)
