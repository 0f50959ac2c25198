package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId

sealed interface MessagesEvent {
    /** [action] was chosen in [event]'s menu. */
    data class HandleAction(val action: TimelineItemAction, val event: TimelineItem.Event) : MessagesEvent

    /** Adds our reaction [emoji] to [eventId], or takes it back. */
    data class ToggleReaction(val emoji: String, val eventId: EventId) : MessagesEvent

    data object RedactConfirmed : MessagesEvent

    data object RedactDismissed : MessagesEvent
}
