package io.element.android.features.messages.impl.actionlist

import io.element.android.features.messages.impl.UserEventPermissions
import io.element.android.features.messages.impl.timeline.model.TimelineItem

sealed interface ActionListEvent {
    /** Closes the menu. */
    data object Clear : ActionListEvent

    /** Opens the menu of [event], with what [userEventPermissions] allow. */
    data class ComputeForMessage(val event: TimelineItem.Event, val userEventPermissions: UserEventPermissions) : ActionListEvent
}
