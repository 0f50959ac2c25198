/*
 * Renders one timeline event's content in Compose: invoke takes the event, a modifier, an
 * action-selection callback, the composer and a flags word. It records which inputs changed and
 * skips the body when the flags say nothing did. Otherwise it builds three callbacks bound to the
 * event and reuses remembered instances until the event or the wrapped callback changes. A sticker
 * event gets a click handler that opens its pack through the LocalOpenStickerPack composition
 * local, and any other event wraps onContentClick. Everything then goes to
 * TimelineItemEventContentView_MAHbUhM.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.ui.Modifier;

import io.element.android.features.messages.impl.actionlist.MessageActionsOverlayEventLambda;
import io.element.android.features.messages.impl.timeline.components.event.StickerPackSheetKt;
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt;
import io.element.android.features.messages.impl.timeline.model.TimelineItem$Event;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent;
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class TimelineItemEventContentLambda implements Function5 {
    public final Function1 onContentClick;
    public final Function2 onIndexChanged;
    public final TimelineProtectionState protectionState;
    public final Function1 onActionSelected;
    /**
     * The three content listeners and protectionState are handed on untouched to the content view.
     */
    public final Function1 firstContentListener;
    public final Function1 secondContentListener;
    public final Function1 thirdContentListener;

    public TimelineItemEventContentLambda(Function1 onContentClick, Function2 onIndexChanged,
            TimelineProtectionState protectionState, Function1 onActionSelected, Function1 firstContentListener,
            Function1 secondContentListener, Function1 thirdContentListener) {
        this.onContentClick = onContentClick;
        this.onIndexChanged = onIndexChanged;
        this.protectionState = protectionState;
        this.onActionSelected = onActionSelected;
        this.firstContentListener = firstContentListener;
        this.secondContentListener = secondContentListener;
        this.thirdContentListener = thirdContentListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        TimelineItem$Event thisContentDescription = (TimelineItem$Event) obj;
        Modifier modifier = (Modifier) obj2;
        Function1 onSelectAction = (Function1) obj3;
        GapComposer gapComposerJoin = (GapComposer) obj4;
        int intValue = (Integer) obj5;
        // getClass() makes a null event, modifier or callback throw NullPointerException up front.
        thisContentDescription.getClass();
        modifier.getClass();
        onSelectAction.getClass();
        // Compose change flags: two bits per parameter, recomputed only where the caller left them unset
        int $dirty = intValue;
        // Example with caller flags 0: a changed event gives 4, while an unchanged modifier and
        // callback give 16 and 128, so $dirty is 148.
        if ((intValue & 6) == 0) {
            $dirty |= gapComposerJoin.changed(thisContentDescription) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            $dirty |= gapComposerJoin.changed(modifier) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            $dirty |= gapComposerJoin.changedInstance(onSelectAction) ? 256 : 128;
        }
        // The body is skipped only when the masked flags equal 1170, which needs all three inputs
        // same (2, 16, 128), caller bit 1024 set and bit 1 clear. With $dirty 148 the masked value
        // is 144, so the body runs. Bit 1 is passed on as the force flag.
        if (gapComposerJoin.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
            Function2 openStickerPack = (Function2) gapComposerJoin.consume(StickerPackSheetKt.LocalOpenStickerPack);
            TimelineItemStickerContent stickerContent;
            if (thisContentDescription.content instanceof TimelineItemStickerContent) {
                stickerContent = (TimelineItemStickerContent) thisContentDescription.content;
            } else {
                stickerContent = null;
            }
            NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
            Function0 it;
            if (stickerContent != null) {
                // Each branch has its own group key, so the sticker and non-sticker paths never
                // read each other's remembered slot when an event changes kind.
                gapComposerJoin.startReplaceGroup(409023973);
                // ($dirty & 14) == 4 holds only when the event itself was reported changed, so the
                // lambda is rebuilt for a new event, a new openStickerPack or new sticker content.
                boolean z = gapComposerJoin.changed(openStickerPack)
                        | ($dirty & 14) == 4
                        | gapComposerJoin.changed(stickerContent);
                Object objNextSlot = gapComposerJoin.rememberedValue();
                // Composer$Companion.Empty marks a slot that holds nothing yet, as on first
                // composition.
                if (z || objNextSlot == neverEqualPolicy) {
                    objNextSlot = new OpenStickerPackLambda(openStickerPack, thisContentDescription, stickerContent, 0);
                    gapComposerJoin.updateRememberedValue(objNextSlot);
                }
                it = (Function0) objNextSlot;
                gapComposerJoin.end(false);
            } else {
                gapComposerJoin.startReplaceGroup(409144129);
                boolean z2 = gapComposerJoin.changed(this.onContentClick)
                        | ($dirty & 14) == 4;
                Object objNextSlot = gapComposerJoin.rememberedValue();
                if (z2 || objNextSlot == neverEqualPolicy) {
                    objNextSlot = new MessageActionsOverlayEventLambda(6, thisContentDescription, this.onContentClick);
                    gapComposerJoin.updateRememberedValue(objNextSlot);
                }
                it = (Function0) objNextSlot;
                gapComposerJoin.end(false);
            }
            String strEventId = thisContentDescription.eventId;
            TimelineItemEventContent content = thisContentDescription.content;
            int eventFlags = $dirty & 14;
            // These two remembers read slots in sequence outside any group. Their order must stay
            // the same on every pass, or each would receive the other's value.
            boolean changedInstance = gapComposerJoin.changed(this.onIndexChanged) | eventFlags == 4;
            Object indexSlot = gapComposerJoin.rememberedValue();
            if (changedInstance || indexSlot == neverEqualPolicy) {
                // Variant 0 makes onIndexChanged receive the event first and then the Integer.
                indexSlot = new EventCallbackLambda(this.onIndexChanged, thisContentDescription, 0);
                gapComposerJoin.updateRememberedValue(indexSlot);
            }
            Function1 onIndex = (Function1) indexSlot;
            boolean changedInstance2 = gapComposerJoin.changed(this.onActionSelected) | eventFlags == 4;
            Object actionSlot = gapComposerJoin.rememberedValue();
            if (changedInstance2 || actionSlot == neverEqualPolicy) {
                actionSlot = new MessageActionsOverlayEventLambda(7, thisContentDescription, this.onActionSelected);
                gapComposerJoin.updateRememberedValue(actionSlot);
            }
            Function0 onAction = (Function0) actionSlot;
            // Only the modifier and onSelectAction flags are forwarded. Bits 4-6 of $dirty shift
            // left 24 into bits 28-30, the tenth parameter's slot, so a changed modifier (32)
            // becomes 536870912. Bits 7-9 shift right 6 into bits 1-3 of the second word. All
            // other parameters get 0 and are checked by the callee.
            TimelineItemFileViewKt.TimelineItemEventContentView_MAHbUhM(strEventId, content, it, onIndex,
                    this.protectionState, onAction, this.firstContentListener, this.secondContentListener,
                    this.thirdContentListener, modifier, onSelectAction, gapComposerJoin,
                    ($dirty << 24) & 1879048192, ($dirty >> 6) & 14, 0);
        } else {
            // No tracked input changed, so the previous output is kept as it was.
            gapComposerJoin.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
