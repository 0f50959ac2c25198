package io.element.android.features.messages.impl.timeline.model.event

/** A text message: its [body] and, when it has one, its HTML form. */
data class TimelineItemTextContent(@JvmField val body: String, val formattedBody: String?) : TimelineItemEventContent
