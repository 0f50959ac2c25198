package io.element.android.features.messages.impl.pinned.banner

import androidx.compose.ui.text.AnnotatedString
import io.element.android.libraries.matrix.api.core.EventId

/** The pinned messages banner over the timeline: hidden while nothing is pinned. */
sealed interface PinnedMessagesBannerState {
    data object Hidden : PinnedMessagesBannerState

    sealed interface Visible : PinnedMessagesBannerState {
        fun pinnedMessagesCount(): Int = when (this) {
            is Loading -> expectedPinnedMessagesCount
            is Loaded -> loadedPinnedMessagesCount
        }
    }

    /** The room pins [expectedPinnedMessagesCount] events; their texts are on their way. */
    data class Loading(val expectedPinnedMessagesCount: Int) : Visible

    /** [currentPinnedMessage] is the one shown, at [currentPinnedMessageIndex] (the oldest pin is 0). */
    data class Loaded(
        val currentPinnedMessage: PinnedMessagesBannerItem,
        val currentPinnedMessageIndex: Int,
        val loadedPinnedMessagesCount: Int,
        val eventSink: (PinnedMessagesBannerEvent) -> Unit,
    ) : Visible
}

/** A pinned message: its event and its text as the banner shows it. */
data class PinnedMessagesBannerItem(val eventId: EventId, val formatted: AnnotatedString)

sealed interface PinnedMessagesBannerEvent {
    /** The banner was tapped: the next (older) pin shows, after the oldest the newest again. */
    data object MoveToNextPinned : PinnedMessagesBannerEvent
}
