package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource

/** A sticker (an m.sticker event): the pack image in [mediaSource], described by [body]. */
data class TimelineItemStickerContent(val body: String, val mediaSource: MediaSource, val mimeType: String?) : TimelineItemEventContent
