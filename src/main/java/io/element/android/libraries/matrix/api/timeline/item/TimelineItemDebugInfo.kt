package io.element.android.libraries.matrix.api.timeline.item

/** What the SDK tells of an event for debugging: [originalJson] is the event as the homeserver sent it. */
data class TimelineItemDebugInfo(val originalJson: String?)
