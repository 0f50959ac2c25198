package io.element.android.features.messages.impl.timeline.model

/**
 * One reaction key on an event; highlighted when the current user is among its senders.
 */
data class AggregatedReaction(
    val key: String,
    val isHighlighted: Boolean,
    /** How many members reacted so. */
    val count: Int = 1,
)
