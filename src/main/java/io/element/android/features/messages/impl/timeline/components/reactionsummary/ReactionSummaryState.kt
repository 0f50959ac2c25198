package io.element.android.features.messages.impl.timeline.components.reactionsummary

import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.libraries.matrix.api.core.EventId
import kotlinx.collections.immutable.ImmutableList

/** Who reacted to a message: shown while [target] is set (a long press on one of its reaction chips). */
data class ReactionSummaryState(
    val target: Summary?,
    val eventSink: (ReactionSummaryEvents) -> Unit,
) {
    /** The event [selectedEventId]'s [reactions], the tab of [selectedKey] open first. */
    data class Summary(
        val selectedKey: String,
        val selectedEventId: EventId,
        val reactions: ImmutableList<AggregatedReaction>,
    )
}

/** What the reaction summary asks. */
sealed interface ReactionSummaryEvents {
    /** Opens the summary of [eventId]'s [reactions] at [selectedKey]. */
    data class ShowReactionSummary(val eventId: EventId, val reactions: ImmutableList<AggregatedReaction>, val selectedKey: String) : ReactionSummaryEvents

    /** Closes the summary. */
    data object Clear : ReactionSummaryEvents
}
