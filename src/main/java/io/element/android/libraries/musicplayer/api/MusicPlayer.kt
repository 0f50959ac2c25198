package io.element.android.libraries.musicplayer.api

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.StateFlow

interface MusicPlayer {
    /** What is playing, and the queue. */
    val state: StateFlow<MusicPlayerState>

    /** Tags read from the tracks' files, by source url. */
    val tags: StateFlow<ImmutableMap<String, MusicTrackTags>>

    /** The offline copy status of tracks, by source url. */
    val offline: StateFlow<ImmutableMap<String, MusicOfflineStatus>>

    /**
     * Plays [tracks] as the queue [queueId], starting at [startTrackId].
     */
    fun play(
        queueId: String,
        tracks: List<MusicTrack>,
        startTrackId: String,
        queueTitle: String?,
    )

    /**
     * Adds to the playing queue [queueId] the tracks of [next] it lacks, each after the queued
     * track that precedes it in [next]; nothing when another queue is playing.
     */
    fun syncQueue(queueId: String, next: List<MusicTrack>)

    fun playPause()

    fun seekTo(positionMs: Long)

    fun cycleOrder()

    fun cycleRepeatMode()

    fun cycleSpeed()

    /** Saves [tracks] on the device, or deletes their saved copies. */
    fun setSavedOnDevice(tracks: List<MusicTrack>, save: Boolean)

    fun stop()
}
