/*
 * Runs one of two menu actions over a shared MessagesState. The first constructor ends the poll
 * held in a nullable state and clears that state. The second closes a boolean menu and toggles
 * mute through the tg sink.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.MutableState
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.timeline.model.TimelineItem

/**
 * The constructor is private, so classId always matches the state type that was passed in, and the
 * casts in invoke stay valid.
 */
class TgMessagesViewLambda10 private constructor(
    private val classId: Int,
    private val menuState: MutableState<*>,
    private val messages: MessagesState,
) : () -> Unit {
    constructor(endPollMenuEvent: MutableState<TimelineItem.Event?>, messages: MessagesState) : this(0, endPollMenuEvent, messages)

    constructor(messages: MessagesState, muteMenuOpen: MutableState<Boolean>) : this(1, muteMenuOpen, messages)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                val endPollMenuEvent = menuState as MutableState<TimelineItem.Event?>
                endPollMenuEvent.value?.let { endPollEvent ->
                    messages.eventSink(MessagesEvent.HandleAction(TimelineItemAction.EndPoll, endPollEvent))
                }
                // The state is cleared even when it was already null, so the menu closes either
                // way.
                endPollMenuEvent.value = null
            }
            else -> {
                (menuState as MutableState<Boolean>).value = false
                messages.tg.eventSink(TgChatEvent.ToggleMute)
            }
        }
    }
}
