/*
 * Turns one untyped argument into a typed event for the messages screen. By classId it casts the
 * argument to a timeline event, a caption string or a resolved suggestion. It then sends the event
 * to the timeline, custom-reaction, composer, read-receipt or main sink of the shared state. Retry
 * and abort both hide the send-failure dialog after the action is sent.
 */
package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.messagecomposer.MessageComposerEvent
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionEvent
import io.element.android.features.messages.impl.timeline.components.receipt.bottomsheet.ReadReceiptBottomSheetEvent
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion

// Forwards a single argument to the matching event sink of the messages state; classId selects the event.
class TgMessagesViewLambda1(
    private val state: MessagesState,
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * The value is cast with as, so passing a value of the wrong type for the chosen id throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                state.timelineState.eventSink(TimelineEvent.ComputeVerifiedUserSendFailure(value as TimelineItem.Event))
            }
            // Ids 1 and 3 behave the same.
            1, 3 -> {
                state.customReactionState.eventSink(CustomReactionEvent.ShowCustomReactionSheet(value as TimelineItem.Event))
            }
            2 -> {
                state.composerState.eventSink(MessageComposerEvent.UpdateAttachmentCaption(value as String))
            }
            4 -> {
                state.eventSink(MessagesEvent.HandleAction(TimelineItemAction.RetrySending, value as TimelineItem.Event))
                // The dialog is hidden only after the retry action has gone to the main sink.
                state.timelineState.eventSink(TimelineEvent.HideSendFailureDialog)
            }
            5 -> {
                state.composerState.eventSink(MessageComposerEvent.InsertSuggestion(value as ResolvedSuggestion))
            }
            6 -> {
                state.readReceiptBottomSheetState.eventSink(ReadReceiptBottomSheetEvent.EventSelected(value as TimelineItem.Event))
            }
            7 -> {
                state.eventSink(MessagesEvent.HandleAction(TimelineItemAction.Reply, value as TimelineItem.Event))
            }
            else -> {
                // Every id not listed ends here and aborts sending, including negative ids and ids
                // above 7.
                state.eventSink(MessagesEvent.HandleAction(TimelineItemAction.AbortSending, value as TimelineItem.Event))
                state.timelineState.eventSink(TimelineEvent.HideSendFailureDialog)
            }
        }
    }
}
