package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.timeline.TimelineState

/** A room's screen: its name, timeline and composer. */
data class MessagesState(
    val roomName: String?,
    val timelineState: TimelineState,
    val composerState: MessageComposerState,
)
