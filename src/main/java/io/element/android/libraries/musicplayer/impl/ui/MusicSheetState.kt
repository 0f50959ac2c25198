/*
 * Describes one immutable snapshot of the music sheet: the track list and current track, playback
 * progress and speed, order and repeat settings, profile, share and save status, and an eventSink
 * lambda through which the UI sends MusicSheetEvent values back.
 */
package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.musicplayer.api.MusicOrder
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import io.element.android.libraries.musicplayer.api.MusicTrack
import kotlinx.collections.immutable.ImmutableList

/**
 * Data-class equality also compares eventSink, and lambdas compare by reference.
 */
data class MusicSheetState(
    val title: String?,
    val tracks: ImmutableList<MusicSheetTrack>,
    val current: MusicSheetTrack?,
    val isPlaying: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val speed: Float,
    val order: MusicOrder,
    val repeatMode: MusicRepeatMode,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val profileButton: ProfileButton,
    val profileAction: AsyncAction<*>,
    val canRemoveTracks: Boolean,
    val eventSink: (MusicSheetEvent) -> Unit,
    val shareTrack: MusicTrack?,
    val canShare: Boolean,
    val saveAction: AsyncAction<*>,
)
