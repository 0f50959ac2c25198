/*
 * Builds the pinned messages list state from the room's live timeline. present() collects the
 * pinned ids and reloads the message body of each one whenever they change. It returns Loading
 * until the first load ends, Empty when nothing is pinned, or Filled with an Unpin sink that runs
 * on a coroutine tied to the composition. Factory.Impl makes a new presenter over the same room on
 * each create().
 */
package io.element.android.features.messages.impl.pinned.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch

/** The room's pinned messages for the list, the newest pin first; an item can be unpinned. */
class PinnedMessagesListPresenter(
    private val room: JoinedRustRoom,
) : Presenter<PinnedMessagesListState> {
    @Composable
    override fun present(): PinnedMessagesListState {
        val timeline = room.liveTimeline
        val scope = rememberCoroutineScope()
        // The null start value tells "not known yet" apart from an empty pin list; only an empty
        // list leads to Empty.
        val pinnedEventIds by remember { timeline.pinnedEventIds }.collectAsState(null)
        val loaded = remember { mutableStateOf<List<PinnedMessagesListItem>?>(null) }
        LaunchedEffect(pinnedEventIds) {
            // asReversed gives a reversed view, so the last pinned id comes first. A missing or
            // non-message event keeps its place with empty text.
            loaded.value = pinnedEventIds?.asReversed()?.map { eventId ->
                val body = timeline.getEventTimelineItemByEventId(eventId).getOrNull()?.let { (it.content as? MessageContent)?.body }
                PinnedMessagesListItem(eventId, body.orEmpty())
            }
        }
        // loaded is not cleared when the ids change, so the previous list stays on screen until
        // the new one is built.
        val items = loaded.value ?: return PinnedMessagesListState.Loading
        if (items.isEmpty()) return PinnedMessagesListState.Empty
        // Unpinning only asks the timeline. The items change only when the pinned ids flow emits a
        // new list and the effect reloads.
        return PinnedMessagesListState.Filled(items) { event ->
            when (event) {
                is PinnedMessagesListEvent.Unpin -> scope.launch { timeline.unpinEvent(event.eventId) }
            }
        }
    }

    interface Factory {
        fun create(): PinnedMessagesListPresenter

        /** The assisted factory the graph hands out, over the joined room. */
        class Impl(private val room: JoinedRustRoom) : Factory {
            /**
             * Each call makes a new presenter, so its remembered state starts fresh in every
             * composition that uses it.
             */
            override fun create() = PinnedMessagesListPresenter(room)
        }
    }
}
