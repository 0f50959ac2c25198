/*
 * Renders the inside of a timeline message bubble by deriving a few display flags from the event
 * and the room, then passing them to MessageEventBubbleContent along with the caller's callbacks
 * and slots. Instances are used as BoxScope extension lambdas, so the enclosing box supplies the
 * receiver when the slot is invoked. Bubbleless content gets neither an author line nor a comments
 * footer. The reactions footer is built only when reactions are drawn inside the bubble.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.work.Data
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.timeline.Timeline

class TimelineItemEventBubbleContentSlot(
    private val event: TimelineItem.Event,
    private val timelineRoomInfo: TimelineRoomInfo,
    private val commentsFooter: (@Composable (() -> Unit))?,
    private val reactionsInBubble: Boolean,
    private val timelineMode: Timeline.Mode,
    private val timelineProtectionState: TimelineProtectionState,
    private val onLongClick: (() -> Unit),
    private val inReplyToClick: (() -> Unit),
    private val eventSink: (TimelineEvent) -> Unit,
    private val onUserDataClick: () -> Unit,
    private val onForwardedAuthorClick: (UserId) -> Unit,
    private val eventContentView: @Composable (BoxScope.() -> Unit),
    private val isMineLayout: Boolean,
    private val onReactionClick: (key: String) -> Unit,
    private val onReactionLongClick: (key: String) -> Unit,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The author line is shown only in group chats: never in DMs, channels
        // or for bubbleless content.
        val shouldShowAuthorInBubble = event.showSenderInformation &&
            !timelineRoomInfo.isDm &&
            !timelineRoomInfo.isChannel &&
            !Data.Companion.isBubbleless(event.content)
        // The channel flag reaches the content separately from the author decision above, so
        // changing the channel rule in one place does not change the other.
        val isChannelContext = timelineRoomInfo.isChannel
        // This is the same bubbleless check as in the author condition, reused here to drop the
        // comments footer for bubbleless content.
        val bubbleless = Data.Companion.isBubbleless(event.content)
        // No comment count is supplied from this slot; comment data reaches the bubble only
        // through the footer lambda.
        MessageEventBubbleContent(
            event = event,
            timelineMode = timelineMode,
            timelineProtectionState = timelineProtectionState,
            onLongClick = onLongClick,
            inReplyToClick = inReplyToClick,
            eventSink = eventSink,
            isChannel = isChannelContext,
            showAuthorForThisEvent = shouldShowAuthorInBubble,
            onUserDataClick = onUserDataClick,
            onForwardedAuthorClick = onForwardedAuthorClick,
            commentCount = null,
            commentsFooter = if (bubbleless) null else commentsFooter,
            reactionsFooter = if (reactionsInBubble) {
                // Built only when reactionsInBubble is true; otherwise the argument is null and
                // the bubble gets no reactions footer.
                TimelineItemEventBubbleContentLambda(
                    event,
                    isMineLayout,
                    timelineRoomInfo,
                    onReactionClick,
                    onReactionLongClick
                )
            } else null,
            eventContentView = eventContentView,
        )
    }
}
