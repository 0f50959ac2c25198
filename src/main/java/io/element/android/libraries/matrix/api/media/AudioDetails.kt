package io.element.android.libraries.matrix.api.media

import kotlin.time.Duration

/** What a voice message shows: its length and its waveform (levels from 0 to 1). */
data class AudioDetails(
    val duration: Duration,
    val waveform: List<Float>,
)
