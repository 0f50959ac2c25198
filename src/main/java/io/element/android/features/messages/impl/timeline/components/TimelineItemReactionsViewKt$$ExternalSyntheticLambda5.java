/*
 * Function2 that calls CallMenuItemKt.TimelineItemReactionsView again with arguments captured at
 * construction: the reactions list, outgoing and permission flags, four callbacks, a modifier and
 * the caller's change flags. It takes a composer and an Integer and always returns Unit.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class TimelineItemReactionsViewKt$$ExternalSyntheticLambda5 implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        GapComposer composer = (GapComposer) p0;
        ((Integer) p1).getClass();
        // The Integer argument is only null-checked. The flags passed on are the captured ones
        // with bit 0 forced on, run through Updater.updateChangedFlags.
        int changedFlags = Updater.updateChangedFlags(flags | 1);
        CallMenuItemKt.TimelineItemReactionsView(reactions, isOutgoing, canReact, canReply, canForward, onReactionClick, onReactionLongClick, onAddClick, onMoreClick, modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }

    public final ImmutableList reactions;
    public final boolean isOutgoing;

    public final boolean canReact;

    public final boolean canReply;

    public final boolean canForward;

    /**
     * Change bits taken from the constructor's changed argument; these, not the invoke argument,
     * reach the reactions view.
     */
    public final int flags;
    public final Function1 onReactionClick;

    public final Function1 onReactionLongClick;

    public final Function0 onAddClick;

    public final Function0 onMoreClick;

    public final Modifier modifier;

    /**
     * list becomes reactions and changed becomes flags; every other parameter goes to the field of
     * the same name.
     */
    public TimelineItemReactionsViewKt$$ExternalSyntheticLambda5(
            ImmutableList list,
            boolean isOutgoing,
            boolean canReact,
            boolean canReply,
            boolean canForward,
            Function1 onReactionClick,
            Function1 onReactionLongClick,
            Function0 onAddClick,
            Function0 onMoreClick,
            Modifier modifier, int changed) {
        this.reactions = list;
        this.isOutgoing = isOutgoing;
        this.canReact = canReact;
        this.canReply = canReply;
        this.canForward = canForward;
        this.onReactionClick = onReactionClick;
        this.onReactionLongClick = onReactionLongClick;
        this.onAddClick = onAddClick;
        this.onMoreClick = onMoreClick;
        this.modifier = modifier;
        this.flags = changed;
    }
}
