package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource
import kotlin.time.Duration

/** An audio message: its file, where the media repository keeps it, its length and the "MP3 · 1.2 MB" line. */
data class TimelineItemAudioContent(
    val filename: String,
    val mimeType: String?,
    val fileSize: Long?,
    val mediaSource: MediaSource,
    val duration: Duration,
    val fileExtensionAndSize: String,
) : TimelineItemEventContent
