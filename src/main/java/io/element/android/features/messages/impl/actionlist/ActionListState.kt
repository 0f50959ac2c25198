package io.element.android.features.messages.impl.actionlist

import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import kotlinx.collections.immutable.ImmutableList

/** The action menu of a long-pressed message: [target] is what it shows. */
data class ActionListState(
    val target: Target,
    val eventSink: (ActionListEvent) -> Unit,
) {
    sealed interface Target {
        data object None : Target

        /** The menu of [event]: the quick reactions when [displayEmojiReactions], then [actions]. */
        data class Success(
            val event: TimelineItem.Event,
            val displayEmojiReactions: Boolean,
            val actions: ImmutableList<TimelineItemAction>,
        ) : Target
    }
}
