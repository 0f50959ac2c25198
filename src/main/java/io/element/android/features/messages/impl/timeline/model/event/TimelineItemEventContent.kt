package io.element.android.features.messages.impl.timeline.model.event

/** What a timeline event shows. */
sealed interface TimelineItemEventContent

/** An event the timeline has no view for. */
data object TimelineItemUnknownContent : TimelineItemEventContent

/** A message that was deleted (redacted). */
data object TimelineItemRedactedContent : TimelineItemEventContent
