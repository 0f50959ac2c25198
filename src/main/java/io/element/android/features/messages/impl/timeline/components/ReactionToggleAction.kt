/*
 * A no-argument function that passes the reaction's key to the callback only when the reaction is
 * highlighted or showAll is true; in any other case, invoking it does nothing.
 */
package io.element.android.features.messages.impl.timeline.components

import io.element.android.features.messages.impl.timeline.model.AggregatedReaction

class ReactionToggleAction(
    private val reaction: AggregatedReaction,
    private val showAll: Boolean,
    private val function: (key: String) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        if (reaction.isHighlighted || showAll) {
            function(reaction.key)
        }
    }
}
