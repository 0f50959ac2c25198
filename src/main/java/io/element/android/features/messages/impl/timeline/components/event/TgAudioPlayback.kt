package io.element.android.features.messages.impl.timeline.components.event

/** How the player stands for one audio item: [isCurrent] when it is the track in the player. */
data class TgAudioPlayback(
    val isCurrent: Boolean,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val positionMs: Long,
    val durationMs: Long,
)
