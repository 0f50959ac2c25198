/*
 * Turns MessagesState into a one-argument callback. Kind 0 casts the argument to a timeline event
 * and tells the custom reaction state to show its sheet. Any other kind casts it to an event id
 * and sends a focus request to the timeline.
 */
package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionEvent
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId
import kotlin.time.Duration.Companion.milliseconds

/** One-arg handlers that open the custom reaction sheet or focus on a pinned event. */
internal class TgMessagesViewReactionHandler(
    private val state: MessagesState,
    private val kind: Int,             // 0 = more reactions, 1 = focus on pinned event
) : Function1<Any?, Unit> {
    /**
     * The casts are unchecked at compile time, so an argument of the wrong type for the kind
     * throws ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> state.customReactionState.eventSink.invoke(
                CustomReactionEvent.ShowCustomReactionSheet(
                    arg as TimelineItem.Event
                )
            )
            else -> state.timelineState.eventSink.invoke(
                TimelineEvent.FocusOnEvent(
                    arg as EventId,
                    200.milliseconds,
                )
            )
        }
    }
}
