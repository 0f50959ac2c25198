package io.element.android.features.messages.impl.timeline.model

/**
 * An item of a room's timeline as the messages screen shows it.
 */
sealed interface TimelineItem {
    class Event : TimelineItem
}
