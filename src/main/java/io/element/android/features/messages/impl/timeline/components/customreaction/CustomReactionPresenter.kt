/*
 * Keeps which message, if any, has the custom reaction picker open, and exposes it with a sink
 * that sets or clears it.
 */
package io.element.android.features.messages.impl.timeline.components.customreaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.architecture.Presenter

/** Opens and closes the custom reaction picker of a message. */
class CustomReactionPresenter : Presenter<CustomReactionState> {
    @Composable
    override fun present(): CustomReactionState {
        val target = remember { mutableStateOf<TimelineItem.Event?>(null) }
        // Each event overwrites the remembered target, so a new Show replaces any open target and
        // the next present call returns the change.
        return CustomReactionState(target.value) { event ->
            target.value = when (event) {
                is CustomReactionEvent.ShowCustomReactionSheet -> event.event
                CustomReactionEvent.DismissCustomReactionSheet -> null
            }
        }
    }
}
