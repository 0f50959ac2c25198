package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.features.poll.api.pollcontent.PollAnswerItem
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.poll.PollKind
import kotlinx.collections.immutable.ImmutableList

/** A poll: its start event [eventId], [question], answers with their votes; [isMine] when we started it. */
data class TimelineItemPollContent(
    val isMine: Boolean,
    val eventId: EventId?,
    val question: String,
    val answerItems: ImmutableList<PollAnswerItem>,
    val pollKind: PollKind,
    val isEnded: Boolean,
) : TimelineItemEventContent
