/*
 * Captures all arguments of a TimelineItemRow_OApUFHY call, including a defaults word, so Compose
 * can replay the call when it recomposes it alone. invoke takes the composer and an Integer that
 * it only null-checks. It refreshes the three flag words, forces the first one and calls again
 * with the captured values and the unchanged defaults, returning Unit.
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

public final class TimelineItemRowLambda implements Function2 {
    /**
     * These are captured once and passed unchanged on every replay, so a re-run always uses the
     * first call's values.
     */
    public final TimelineItem item;
    public final Timeline$Mode mode;
    public final TimelineRoomInfo roomInfo;
    public final boolean firstFlag;
    public final TimelineProtectionState protectionState;
    public final String text;
    public final boolean secondFlag;
    /**
     * selectionData sits eighth here, right after secondFlag, matching the row call rather than
     * the row content call.
     */
    public final TimelineItemSelectionData selectionData;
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
    public final Function5 eventContent;
    /**
     * Of the 24 values, the first ten parameters' flags are in changed, the next ten in changed1
     * and the last four in changed2, at three bits each.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * This is forwarded exactly as captured. Unlike the changed words it does not go through
     * updateChangedFlags, so its bits keep their meaning across every replay.
     */
    public final int defaults;

    public TimelineItemRowLambda(TimelineItem timelineItem, Timeline$Mode timelineMode,
            TimelineRoomInfo timelineRoomInfo, boolean firstFlag, TimelineProtectionState timelineProtectionState,
            String str, boolean secondFlag, TimelineItemSelectionData timelineItemSelectionData,
            Function1 onItemClick, Function1 onItemLongClick, Function1 onReply, Function1 onReact,
            Function2 onMessageAction, Function1 onSwipe, Function1 onMediaClick, Function2 onLinkClick,
            Function2 onLinkLongClick, Function1 onRetry, Function1 onDismiss, Function1 onUserClick,
            Function1 onAvatarClick, Function1 onVoteClick, Modifier modifier, Function5 eventContent, int changed,
            int changed1, int changed2, int defaults) {
        this.item = timelineItem;
        this.mode = timelineMode;
        this.roomInfo = timelineRoomInfo;
        this.firstFlag = firstFlag;
        this.protectionState = timelineProtectionState;
        this.text = str;
        this.secondFlag = secondFlag;
        this.selectionData = timelineItemSelectionData;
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
        this.eventContent = eventContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-GapComposer argument throws ClassCastException, and a null Integer throws
        // NullPointerException; the Integer's value is not used.
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Only the first word gets bit 1, which makes the callee run its body instead of skipping.
        // The other two words are refreshed without it.
        int updatedChanged = Updater.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = Updater.updateChangedFlags(this.changed1);
        int updatedChanged2 = Updater.updateChangedFlags(this.changed2);
        // The argument order, with selectionData before the callbacks and defaults last, must
        // match TimelineItemRow_OApUFHY exactly, or values would land in the wrong parameters.
        CallMenuItemKt.TimelineItemRow_OApUFHY(this.item, this.mode, this.roomInfo, this.firstFlag,
                this.protectionState, this.text, this.secondFlag, this.selectionData, this.onItemClick,
                this.onItemLongClick, this.onReply, this.onReact, this.onMessageAction, this.onSwipe,
                this.onMediaClick, this.onLinkClick, this.onLinkLongClick, this.onRetry, this.onDismiss,
                this.onUserClick, this.onAvatarClick, this.onVoteClick, this.modifier, this.eventContent, composer,
                updatedChanged, updatedChanged1, updatedChanged2, this.defaults);
        return Unit.INSTANCE;
    }
}
