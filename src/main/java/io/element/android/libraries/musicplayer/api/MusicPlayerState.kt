/*
 * Snapshot of the player: the queue and which entry is current, playback position and duration,
 * order, repeat and speed settings, navigation and error flags. The current track, event id and
 * url are derived from queue and index rather than stored.
 */
package io.element.android.libraries.musicplayer.api

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MusicPlayerState(
    val queueId: String?,
    val queueTitle: String?,
    val queue: ImmutableList<MusicTrack>,
    val currentIndex: Int,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val order: MusicOrder,
    val repeatMode: MusicRepeatMode,
    val speed: Float,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val hasError: Boolean,
) {
    /**
     * Null whenever currentIndex lies outside the queue, including the -1 of Idle, so eventId and
     * mediaUrl are null too.
     */
    val currentTrack: MusicTrack? get() = queue.getOrNull(currentIndex)

    /** The current track's event id, null when there is none. */
    val eventId: String? get() = currentTrack?.eventId

    /** The current track's media url, null when there is none. */
    val mediaUrl: String? get() = currentTrack?.mediaSource?.safeUrl

    companion object {
        /**
         * Starting state with an empty queue, index -1, speed 1.0, default order and repeat off.
         */
        val Idle = MusicPlayerState(
            queueId = null,
            queueTitle = null,
            queue = persistentListOf(),
            currentIndex = -1,
            isPlaying = false,
            isBuffering = false,
            positionMs = 0L,
            durationMs = 0L,
            order = MusicOrder.Default,
            repeatMode = MusicRepeatMode.Off,
            speed = 1.0f,
            hasNext = false,
            hasPrevious = false,
            hasError = false,
        )
    }
}
