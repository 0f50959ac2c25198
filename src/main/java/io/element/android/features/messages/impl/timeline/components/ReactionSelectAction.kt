/*
 * Binds a key callback and a reaction into a no-argument function that passes the reaction's key
 * to the callback each time it is invoked.
 */
package io.element.android.features.messages.impl.timeline.components

import io.element.android.features.messages.impl.timeline.model.AggregatedReaction

class ReactionSelectAction(
    private val function: (key: String) -> Unit,
    private val reaction:AggregatedReaction
) : Function0<Unit> {

    override fun invoke() {
        function(reaction.key)
    }
}
