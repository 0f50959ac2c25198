/*
 * Turns the room's pinned event ids into the banner's state. present() collects the live
 * timeline's pinned ids. Each change of the ids reloads the message body of every pinned event in
 * a LaunchedEffect, then points the index at the last id. The state is Hidden when there are no
 * pins and Loading until the loaded list matches the number of ids; otherwise it is Loaded, whose
 * sink steps the remembered index back by one and wraps around.
 */
package io.element.android.features.messages.impl.pinned.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The room's pinned messages for the banner: the newest pin shows first; each tap moves to the one
 * pinned before it.
 */
class PinnedMessagesBannerPresenter(
    private val room: JoinedRustRoom,
) : Presenter<PinnedMessagesBannerState> {
    @Composable
    override fun present(): PinnedMessagesBannerState {
        val timeline = room.liveTimeline
        val pinnedEventIds by remember { timeline.pinnedEventIds }.collectAsState(emptyList())
        val loaded = remember { mutableStateOf<List<PinnedMessagesBannerItem>?>(null) }
        val currentIndex = remember { mutableIntStateOf(-1) }
        // Keyed on the id list, so each change cancels a running load and starts it again.
        // Clearing loaded first drops the state back to Loading while the bodies are fetched.
        LaunchedEffect(pinnedEventIds) {
            loaded.value = null
            loaded.value = pinnedEventIds.map { eventId ->
                val body = timeline.getEventTimelineItemByEventId(eventId).getOrNull()?.let { (it.content as? MessageContent)?.body }
                PinnedMessagesBannerItem(eventId, AnnotatedString(body.orEmpty()))
            }
            // A new pin shows first.
            currentIndex.intValue = pinnedEventIds.size - 1
        }
        val items = loaded.value
        return when {
            pinnedEventIds.isEmpty() -> PinnedMessagesBannerState.Hidden
            // The size check also catches the frame after the ids change and before the effect has
            // cleared loaded, because the old list then has a different count.
            items == null || items.size != pinnedEventIds.size -> PinnedMessagesBannerState.Loading(pinnedEventIds.size)
            else -> {
                // Clamping covers the initial -1 and an index left over from a longer list. With 3
                // items, -1 becomes 0 and 5 becomes 2.
                val index = currentIndex.intValue.coerceIn(0, items.size - 1)
                PinnedMessagesBannerState.Loaded(items[index], index, items.size) { event ->
                    when (event) {
                        // mod keeps the result between 0 and size - 1. With 3 items, index 0 goes
                        // to 2, so after the oldest pin the newest shows again.
                        PinnedMessagesBannerEvent.MoveToNextPinned -> currentIndex.intValue = (index - 1).mod(items.size)
                    }
                }
            }
        }
    }
}
