/*
 * Stores all seventeen arguments of a TgTimelineView_J_wp3Mo call so the call can be run again
 * later as a function of a composer and an int. invoke adds the composer it receives and freshly
 * computed flags to the stored arguments.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.core.net.UriKt
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.EventId
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

internal class TgTimelineViewWrapper(
    private val timelineState: TimelineState,
    private val protectionState: TimelineProtectionState,
    private val onEventIdAction: Function1<EventId?, Unit>,
    private val onSelectText: Function1<Boolean, Unit>,
    private val onItemInteraction: Function1<Boolean, Unit>,
    private val onEventIdToggle: Function2<EventId, Boolean, Unit>,
    private val onEventIdClick: Function1<EventId, Unit>,
    private val onContextMenu: Function1<TimelineItem.Event, Unit>,
    private val onReaction: Function2<TimelineItem.Event, Offset?, Unit>,
    private val onReactionSummary: Function2<TimelineItem.Event, Offset?, Unit>,
    private val onReadReceipt: Function1<TimelineItem.Event, Unit>,
    private val onMessageClick: Function1<TimelineItem.Event, Unit>,
    private val onMessageLongClick: Function1<TimelineItem.Event, Unit>,
    private val modifier: Modifier,
    private val listState: LazyListState,
    private val connection: NestedScrollConnection,
    private val badgeOffset: Float,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {

    // Recomposes TgTimelineView with the captured arguments.
    override fun invoke(
        gapComposer: GapComposer,
        p0: Int,
    ) {
        // The flags are computed from the constant 1 and do not depend on p0.
        val updateChangedFlags = Updater.updateChangedFlags(1)
        // Arguments go in constructor order. Neighbours with the same type, such as onSelectText
        // and onItemInteraction or onMessageClick and onMessageLongClick, would swap without a
        // compile error if the order changed on one side only.
        UriKt.TgTimelineView_J_wp3Mo(this.timelineState, this.protectionState, this.onEventIdAction, this.onSelectText, this.onItemInteraction, this.onEventIdToggle, this.onEventIdClick, this.onContextMenu, this.onReaction, this.onReactionSummary, this.onReadReceipt, this.onMessageClick, this.onMessageLongClick, this.modifier, this.listState, this.connection, this.badgeOffset, gapComposer, updateChangedFlags)
    }
}
