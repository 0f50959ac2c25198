package io.element.android.features.messages.impl.timeline.components.customreaction

import io.element.android.features.messages.impl.timeline.model.TimelineItem

/** The custom reaction picker: open over [target]'s menu, null when closed. */
data class CustomReactionState(
    val target: TimelineItem.Event?,
    val eventSink: (CustomReactionEvent) -> Unit,
)

sealed interface CustomReactionEvent {
    data class ShowCustomReactionSheet(val event: TimelineItem.Event) : CustomReactionEvent

    data object DismissCustomReactionSheet : CustomReactionEvent
}
