/*
 * Draws the footer under a channel post with its comment count; tapping it opens the discussion
 * through a handler built from the event and the event sink.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListLoadedItemLambda
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.model.TimelineItem

class TimelineItemEventRowCommentsFooter(
    private val commentCount: Long?,
    private val eventSink: (TimelineEvent) -> Unit,
    private val event: TimelineItem.Event,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val localEventSink = eventSink
        val localEvent = event
        // The handler is remembered with the sink and the event as keys, so it is rebuilt only
        // when one of them changes, not on every recomposition.
        val onClick = remember(localEventSink, localEvent) {
            PinnedMessagesListLoadedItemLambda(3, localEvent, localEventSink)
        }
        ChannelPostCommentsFooter(
            commentCount = commentCount,
            onOpenDiscussion = onClick,
        )
    }
}
