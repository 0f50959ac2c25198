package io.element.android.features.messages.impl.pinned.list

import io.element.android.libraries.matrix.api.core.EventId

/** The pinned messages list: loading, empty, or [Filled] with the pins, the newest first. */
sealed interface PinnedMessagesListState {
    data object Loading : PinnedMessagesListState

    data object Empty : PinnedMessagesListState

    data class Filled(
        val items: List<PinnedMessagesListItem>,
        val eventSink: (PinnedMessagesListEvent) -> Unit,
    ) : PinnedMessagesListState
}

/** A pinned message: its event and its text. */
data class PinnedMessagesListItem(val eventId: EventId, val text: String)

sealed interface PinnedMessagesListEvent {
    data class Unpin(val eventId: EventId) : PinnedMessagesListEvent
}
