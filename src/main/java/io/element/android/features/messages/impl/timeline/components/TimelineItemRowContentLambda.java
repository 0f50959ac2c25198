/*
 * Holds every argument of one TimelineItemRowContent_OApUFHY call so that Compose can run the call
 * again on its own during recomposition. invoke receives the composer and an Integer that is only
 * checked for null, refreshes the three captured flag words and repeats the call with the same
 * captured values, returning Unit.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import io.element.android.features.messages.impl.timeline.TimelineRoomInfo;
import io.element.android.features.messages.impl.timeline.model.TimelineItem;
import io.element.android.features.messages.impl.timeline.model.TimelineItemSelectionData;
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState;
import io.element.android.libraries.matrix.api.timeline.Timeline$Mode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class TimelineItemRowContentLambda implements Function2 {
    /**
     * These are captured once at construction, and each invoke passes the same references, so a
     * re-run sees exactly the arguments of the first call.
     */
    public final TimelineItem item;
    public final Timeline$Mode mode;
    public final TimelineRoomInfo roomInfo;
    public final boolean firstFlag;
    public final TimelineProtectionState protectionState;
    public final String text;
    public final boolean secondFlag;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onReply;
    public final Function1 onReact;
    public final Function2 onMessageAction;
    public final Function1 onSwipe;
    public final Function1 onMediaClick;
    public final Function2 onLinkClick;
    public final Function2 onLinkLongClick;
    public final Function1 onRetry;
    public final Function1 onDismiss;
    public final Function1 onUserClick;
    public final Function1 onAvatarClick;
    public final Function1 onVoteClick;
    public final Modifier modifier;
    public final TimelineItemSelectionData selectionData;
    public final Function5 eventContent;
    /**
     * There are three flag words because 24 parameters at three bits each need 72 bits. The first
     * two words hold ten parameters each in bits 1-30, and the third holds the last four.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public TimelineItemRowContentLambda(TimelineItem timelineItem, Timeline$Mode timelineMode,
            TimelineRoomInfo timelineRoomInfo, boolean firstFlag, TimelineProtectionState timelineProtectionState,
            String str, boolean secondFlag, Function1 onItemClick, Function1 onItemLongClick, Function1 onReply,
            Function1 onReact, Function2 onMessageAction, Function1 onSwipe, Function1 onMediaClick,
            Function2 onLinkClick, Function2 onLinkLongClick, Function1 onRetry, Function1 onDismiss,
            Function1 onUserClick, Function1 onAvatarClick, Function1 onVoteClick, Modifier modifier,
            TimelineItemSelectionData timelineItemSelectionData, Function5 eventContent, int changed, int changed1,
            int changed2) {
        this.item = timelineItem;
        this.mode = timelineMode;
        this.roomInfo = timelineRoomInfo;
        this.firstFlag = firstFlag;
        this.protectionState = timelineProtectionState;
        this.text = str;
        this.secondFlag = secondFlag;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onReply = onReply;
        this.onReact = onReact;
        this.onMessageAction = onMessageAction;
        this.onSwipe = onSwipe;
        this.onMediaClick = onMediaClick;
        this.onLinkClick = onLinkClick;
        this.onLinkLongClick = onLinkLongClick;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onUserClick = onUserClick;
        this.onAvatarClick = onAvatarClick;
        this.onVoteClick = onVoteClick;
        this.modifier = modifier;
        this.selectionData = timelineItemSelectionData;
        this.eventContent = eventContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException if anything but a GapComposer is passed. The Integer
        // is checked for null and otherwise ignored.
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the force bit on the first word so the callee runs its body instead of
        // skipping; this is the same bit that shouldExecute receives as $dirty & 1 in the event
        // content lambda.
        int updatedChanged = Updater.updateChangedFlags(this.changed | 1);
        // The other two words carry no force bit and are refreshed the same way, so their
        // per-parameter states stay valid for the new call.
        int updatedChanged1 = Updater.updateChangedFlags(this.changed1);
        int updatedChanged2 = Updater.updateChangedFlags(this.changed2);
        // Argument order must match the callee's signature exactly. Here selectionData and
        // eventContent follow modifier, unlike the order that TimelineItemRow_OApUFHY takes.
        CallMenuItemKt.TimelineItemRowContent_OApUFHY(this.item, this.mode, this.roomInfo, this.firstFlag,
                this.protectionState, this.text, this.secondFlag, this.onItemClick, this.onItemLongClick,
                this.onReply, this.onReact, this.onMessageAction, this.onSwipe, this.onMediaClick, this.onLinkClick,
                this.onLinkLongClick, this.onRetry, this.onDismiss, this.onUserClick, this.onAvatarClick,
                this.onVoteClick, this.modifier, this.selectionData, this.eventContent, composer, updatedChanged,
                updatedChanged1, updatedChanged2);
        return Unit.INSTANCE;
    }
}
