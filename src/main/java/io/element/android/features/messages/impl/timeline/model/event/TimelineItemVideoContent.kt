package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource

/** A video message: its [filename] (a circle's starts with larpgram-circle), its [mediaSource] and type. */
data class TimelineItemVideoContent(val filename: String, val mediaSource: MediaSource, val mimeType: String?) : TimelineItemEventContent
