package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource

/** An image message: its [filename], [caption] when it has one, and its [mediaSource]. */
data class TimelineItemImageContent(val filename: String, val caption: String?, val mediaSource: MediaSource, val mimeType: String?) : TimelineItemEventContent
