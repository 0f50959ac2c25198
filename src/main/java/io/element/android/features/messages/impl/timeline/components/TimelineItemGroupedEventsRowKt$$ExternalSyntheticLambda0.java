/*
 * Composable content lambda that renders one grouped timeline event through
 * TimelineItemEventContentView_MAHbUhM. Protection state and three click handlers are captured at
 * construction. Each call receives the event, a modifier, a further Function1, the composer and
 * change flags, works out whether any input changed, and then either emits the content view or
 * skips the group.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import io.element.android.features.messages.impl.timeline.TgTimelineViewKt$$ExternalSyntheticLambda11;
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt;
import io.element.android.features.messages.impl.timeline.model.TimelineItem$Event;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent;
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

public final class TimelineItemGroupedEventsRowKt$$ExternalSyntheticLambda0 implements Function5 {
    @Override
    public final Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5) {
        TimelineItem$Event event = (TimelineItem$Event) t1;
        Modifier modifier = (Modifier) t2;
        Function1 function = (Function1) t3;
        GapComposer composer = (GapComposer) t4;
        int flags = (Integer) t5;

        event.getClass();
        modifier.getClass();
        function.getClass();

        int flags2 = flags;
        // Each argument owns a three-bit slot in flags (masks 6, 48, 384). If the caller left a
        // slot empty, the composer is asked and the slot gets "changed" (4, 32, 256) or "same" (2,
        // 16, 128).
        if ((flags & 6) == 0) {
            flags2 |= composer.changed(event) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags2 |= composer.changed(modifier) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            flags2 |= composer.changedInstance(function) ? 256 : 128;
        }

        // The first argument is false only when the masked bits equal 1170: every slot reads
        // "same", bit 1024 is set and bit 0 is clear. Example: flags 0 with nothing changed gives
        // 146, which is not 1170, so the body runs.
        boolean shouldEmit = composer.shouldExecute((flags2 & 1171) != 1170, flags2 & 1);
        if (shouldEmit) {
            String eventId = event.eventId;
            TimelineItemEventContent content = event.content;

            // The tap handler is created on first composition and stored, so later recompositions
            // reuse the same instance.
            Object lastCapture = composer.rememberedValue();
            if (lastCapture == Composer$Companion.Empty) {
                lastCapture = new TgTimelineViewKt$$ExternalSyntheticLambda11(17);
                composer.updateRememberedValue(lastCapture);
            }

            Function1 onTap = (Function1) lastCapture;
            int currentFlags = flags2;
            Modifier currentModifier = modifier;
            TimelineProtectionState protectionState = this.protectionState;
            // The modifier's bits 4-6 are moved to bits 28-30 of the first flag int, and the
            // function's bits 7-9 are moved down to bits 1-3 of the second.
            TimelineItemFileViewKt.TimelineItemEventContentView_MAHbUhM(
                    eventId, content, null, onTap, protectionState, null,
                    this.onShowContentClick, this.onLinkClick, this.onLinkLongClick, currentModifier,
                    function,
                    composer,
                    0x30d80 | currentFlags << 24 & 0x70000000,
                    currentFlags >> 6 & 0xe,
                    0
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Set by the constructor and passed unchanged to the content view on every invocation.
     */
    public final TimelineProtectionState protectionState;
    public final Function1 onShowContentClick;
    public final Function1 onLinkClick;
    public final Function1 onLinkLongClick;

    public TimelineItemGroupedEventsRowKt$$ExternalSyntheticLambda0(
            TimelineProtectionState timelineProtectionState,
            Function1 onShowContentClick,
            Function1 onLinkClick,
            Function1 onLinkLongClick) {
        this.protectionState = timelineProtectionState;
        this.onShowContentClick = onShowContentClick;
        this.onLinkClick = onLinkClick;
        this.onLinkLongClick = onLinkLongClick;
    }
}
