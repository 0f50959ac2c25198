package io.element.android.features.messages.impl.timeline.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * One reaction key on an event; highlighted when the current user is among its senders.
 */
data class AggregatedReaction(
    val key: String,
    val isHighlighted: Boolean,
    /** How many members reacted so. */
    val count: Int = 1,
    /** Who reacted so, in the order they reacted (the reaction summary lists them). */
    val senders: ImmutableList<AggregatedReactionSender> = persistentListOf(),
)
