package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource
import kotlin.time.Duration

/** A voice message: its recording ([mediaSource], [mimeType], named [filename]), its length and its [waveform]. */
data class TimelineItemVoiceContent(
    val filename: String,
    val duration: Duration,
    val mediaSource: MediaSource,
    val mimeType: String?,
    val waveform: List<Float>,
) : TimelineItemEventContent
