/*
 * Composes the chat timeline body as one box layout node whose modifier carries the selected
 * wallpaper and makes it the blur source for glass overlays. invoke reads the glass state and the
 * top and bottom overlay heights from composition locals and emits the box. It then emits the
 * box's children in order: the message list, the focus, prefetch and scroll helpers, an optional
 * saved-messages placeholder and the floating date badge. The list's item builder and every helper
 * callback live in remembered slots and are rebuilt only when the values they capture change, so
 * those slot reads must run in the same order on every pass. The list, the prefetch and scroll
 * helpers and the date badge all share listState, so they act on one scroll position.
 */
package io.element.android.features.messages.impl.timeline

import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.`PaddingKt$plus$1`
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Dp
import androidx.core.net.UriKt
import androidx.core.os.HandlerCompat
import androidx.tracing.Trace
import dev.chrisbanes.haze.HazeState
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.components.glass.TgGlassKt
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlin.collections.CollectionsKt__IterablesKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Each instance fixes one set of state objects, callbacks, view and badge offset, and invoke never
 * reassigns them. Changing any of them means building a new instance, whose changed values the
 * remember checks in invoke then pick up.
 */
internal class TgTimelineViewContent(
    private val modifier: Modifier,
    private val connection: NestedScrollConnection,
    private val listState: LazyListState,
    private val timelineState: TimelineState,
    private val protectionState: TimelineProtectionState,
    private val onSelectText: Function1<Boolean, Unit>,
    private val onItemInteraction: Function1<Boolean, Unit>,
    private val view: View,

    private val onContextMenu: Function1<TimelineItem.Event, Unit>,
    private val onReaction: Function2<TimelineItem.Event, Offset?, Unit>,
    private val onReactionSummary: Function1<TimelineItem.Event, Unit>,
    private val onReadReceipt: Function2<TimelineItem.Event, MatrixUser, Unit>,
    private val onLinkClick: Function2<EventId, String, Unit>,
    private val onMessageClick: Function1<TimelineItem.Event, Unit>,
    private val onMessageLongClick: Function1<TimelineItem.Event, Unit>,
    private val onSwipeToReply: Function1<TimelineItem.Event, Unit>,
    private val onSwipeToEdit: Function1<TimelineItem.Event, Unit>,
    private val badgeOffset: Float,
) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {

    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: GapComposer, it: Int) {
        val bundle = composer
        // The body runs only when shouldExecute allows it, given whether `it and 0x11` differs
        // from 16 and bit 0 of `it`. Otherwise skipToGroupEnd keeps the previous output unchanged.
        if (bundle.shouldExecute((it and 0x11) != 16, it and 1)) {
            // The box host draws the selected chat wallpaper and serves as the glass blur source.
            val chatGlassState = bundle.consume(TgGlassKt.LocalChatGlassState) as HazeState
            // Kept as a raw dp Float so it can be added to the fixed 8dp bottom margin of the list
            // padding.
            val bottomOverlayDp = (bundle.consume(TgGlassKt.LocalChatBottomOverlayHeight) as Dp).value
            val wallpaper = CallMenuItemKt.selectedChatWallpaper(bundle)
            // The caller's modifier is wrapped first with the wallpaper and then with the glass
            // source bound to chatGlassState. The result is set as the box node's modifier once
            // the node has been created or reused.
            val contentModifier = TgGlassKt.tgGlassSource(
                CallMenuItemKt.chatWallpaper(modifier, wallpaper, bundle, 0),
                chatGlassState,
                bundle,
            )

            // Children that set no alignment of their own sit at the top-start corner; only the
            // saved-messages placeholder overrides this with a centered alignment.
            val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)

            // Hash, composition locals and materialized modifier are read before the node is
            // started, so they describe this box's position in the composition rather than a
            // child's.
            val currentCompositeKeyHash: Int = bundle.compositeKeyHashCode.hashCode()
            val currentCompositionLocalMap = bundle.currentCompositionLocalScope()
            val materializedModifier = ZIndexModifierKt.materializeModifier(bundle, contentModifier)
            // Without an applier no layout node can be emitted, so this path always ends by
            // throwing.
            if (bundle.applier == null) {
                Updater.invalidApplier()
                throw KotlinNothingValueException()
            }
            // From here until end(true) at the bottom of this branch, every node emitted becomes a
            // child of this box.
            bundle.startReusableNode()
            // On the first composition at this position a new LayoutNode is created, and on later
            // passes the existing node is reused. The updates that follow must therefore run in
            // both cases to keep the node current.
            if (bundle.inserting) {
                bundle.createNode(LayoutNode.Constructor)
            } else {
                bundle.useNode()
            }
            Updater.set_impl(
                bundle,
                maybeCachedBoxMeasurePolicy,
                ComposeUiNode.Companion.SetMeasurePolicy
            )
            Updater.set_impl(
                bundle,
                currentCompositionLocalMap,
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            )
            Updater.set_impl(
                bundle,
                currentCompositeKeyHash,
                ComposeUiNode.Companion.SetCompositeKeyHash
            )
            Updater.reconcile_impl(bundle)
            Updater.set_impl(
                bundle,
                materializedModifier,
                ComposeUiNode.Companion.SetModifier
            )
            // The list fills the box and passes its scroll deltas through connection, so a parent
            // holding that connection can react to timeline scrolling. It also carries the test
            // tag "timeline".
            val maxHeightModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
            val lazyColumnModifier = NestedScrollNodeKt.nestedScroll(maxHeightModifier, connection, null)
            val testModifier = CollectionsKt__IterablesKt.testTag_P0lOniU(lazyColumnModifier, "timeline")

            // Safe-drawing insets plus room for the top and bottom chat overlays.
            val safeDrawing = OffsetKt.current(bundle).safeDrawing
            // With a 56dp top overlay and a 72dp bottom overlay, the extra padding is 64+56=120dp
            // at the top and 8+72=80dp at the bottom, each added to the inset padding. The sides
            // get no extra.
            val concatPaddingValues = `PaddingKt$plus$1`(
                OffsetKt.asPaddingValues(LimitInsets(safeDrawing, 15), bundle),
                OffsetKt.`PaddingValues_a9UjIt4$default`(
                    0.0f,
                    64.0f + (bundle.consume(TgGlassKt.LocalChatTopOverlayHeight) as Dp).value,
                    0.0f,
                    8.0f + bottomOverlayDp,
                    5
                ),
            )

            val scopeTimelineState = timelineState
            var scopeTimelineStateBool =
                bundle.changedInstance(scopeTimelineState)

            val scopeProtectionState = protectionState
            val changedInstance1 =
                bundle.changedInstance(scopeProtectionState)

            // Each flag ORs in one more captured value, so the last flag is true if any of the
            // fourteen values checked here changed since the previous pass. The non-short-circuit
            // or makes every changed call run on every pass, which keeps the slots they consume in
            // a fixed order. For example, if only onReaction is a new instance,
            // reactionInteractionLambdaBool turns true and carries through to
            // swipeToEditLambdaBool, so the item builder is rebuilt.
            val modifierInvalidation = scopeTimelineStateBool or changedInstance1
            val selectTextInteraction = onSelectText
            val selectTextInteractionBool =
                modifierInvalidation or bundle.changed(selectTextInteraction)
            val itemInteractionLambda = onItemInteraction
            val itemInteractionLambdaBool = selectTextInteractionBool or bundle.changed(itemInteractionLambda)
            val viewBool = itemInteractionLambdaBool or bundle.changedInstance(view)
            val contextMenuInteractionLambda = onContextMenu
            val contextMenuInteractionLambdaBool =
                viewBool or bundle.changed(contextMenuInteractionLambda)
            val reactionInteractionLambda = onReaction
            val reactionInteractionLambdaBool =
                contextMenuInteractionLambdaBool or bundle.changed(reactionInteractionLambda)
            val reactionSummaryInteractionLambda = onReactionSummary
            val reactionSummaryInteractionLambdaBool =
                reactionInteractionLambdaBool or bundle.changed(reactionSummaryInteractionLambda)
            val readReceiptInteractionLambda = onReadReceipt
            val readReceiptInteractionLambdaBool =
                reactionSummaryInteractionLambdaBool or bundle.changed(readReceiptInteractionLambda)
            val linkClickLambda = onLinkClick
            val linkClickLambdaBool =
                readReceiptInteractionLambdaBool or bundle.changed(linkClickLambda)
            val messageClickLambda = onMessageClick
            val messageClickLambdaBool =
                linkClickLambdaBool or bundle.changed(messageClickLambda)
            val messageLongClickLambda = onMessageLongClick
            val messageLongClickLambdaBool =
                messageClickLambdaBool or bundle.changed(messageLongClickLambda)
            val swipeToReplyLambda = onSwipeToReply
            val swipeToReplyLambdaBool =
                messageLongClickLambdaBool or bundle.changed(swipeToReplyLambda)
            val swipeToEditLambda = onSwipeToEdit
            val swipeToEditLambdaBool =
                swipeToReplyLambdaBool or bundle.changed(swipeToEditLambda)
            // The stored item builder is reused when nothing changed. Empty means this position
            // has no stored value yet, as on the first pass, so a builder is made then too.
            var rememberedValue = bundle.rememberedValue()
            if (swipeToEditLambdaBool || rememberedValue === Composer.Companion.Empty) {
                // The builder captures exactly the fourteen values checked above, so a stale
                // capture cannot outlive a change to any of them.
                rememberedValue = `TgTimelineViewKt$$ExternalSyntheticLambda2`(
                    scopeTimelineState,
                    scopeProtectionState,
                    selectTextInteraction,
                    itemInteractionLambda,
                    view,
                    contextMenuInteractionLambda,
                    reactionInteractionLambda,
                    reactionSummaryInteractionLambda,
                    readReceiptInteractionLambda,
                    linkClickLambda,
                    messageClickLambda,
                    messageLongClickLambda,
                    swipeToReplyLambda,
                    swipeToEditLambda,
                )
                bundle.updateRememberedValue(rememberedValue)
            }
            // LazyColumn calls this builder on a LazyListScope to declare the timeline's items.
            val lazyListContentLambda = rememberedValue as Function1<LazyListScope, Unit>

            // The list is emitted first among the box's children, so the placeholder and date
            // badge emitted later draw above it.
            HandlerCompat.LazyColumn(
                testModifier,
                listState,
                concatPaddingValues,
                true,
                null,
                null,
                null,
                false,
                null,
                lazyListContentLambda,
                bundle,
                3072,
                496,
            )
            // Each remembered helper callback below has its own check on timelineState, since each
            // remember slot needs its own change test in sequence. A callback is rebuilt only when
            // a different TimelineState instance arrives.
            val changedInstance2 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue3 = bundle.rememberedValue()
            if (changedInstance2 || rememberedValue3 === Composer.Companion.Empty) {
                // The same callback class serves several roles, told apart by the integer passed
                // with timelineState. The cast at each use gives the function type its consumer
                // expects.
                rememberedValue3 =
                    `TgTimelineViewKt$TgTimelineView$1$1$2$1`(
                        scopeTimelineState,
                        0
                    )
                bundle.updateRememberedValue(rememberedValue3)
            }
            // Receives the current focus request and a String supplier built from timelineState.
            Trace.FocusRequestStateView(
                scopeTimelineState.focusRequestState,
                rememberedValue3 as Function0<String>,
                null,
                bundle,
                0,
            )
            val changedInstance3 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue4 = bundle.rememberedValue()
            if (changedInstance3 || rememberedValue4 === Composer.Companion.Empty) {
                rememberedValue4 =
                    `TgTimelineViewKt$TgTimelineView$1$1$2$1`(scopeTimelineState, 1)
                bundle.updateRememberedValue(rememberedValue4)
            }
            // Receives the shared listState and an Int supplier built from timelineState, so it
            // works on the same scroll position the list shows.
            UriKt.TimelinePrefetchingHelper(
                listState,
                rememberedValue4 as Function0<Int>,
                bundle,
                0,
            )

            // These fields are read from timelineState during this pass and handed on to the
            // scroll helper as values.
            val scopeHasAnyEvent = scopeTimelineState.hasAnyEvent
            val timelineStateNewEventState = scopeTimelineState.newEventState
            val timelineStateIsLive = scopeTimelineState.isLive
            val timelineStateFocusRequestState = scopeTimelineState.focusRequestState
            val displayJumpToUnread = scopeTimelineState.displayJumpToUnread
            val timelineStateJumpToUnread = scopeTimelineState.jumpToUnread
            val changedInstance4 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue5 = bundle.rememberedValue()
            if (changedInstance4 || rememberedValue5 === Composer.Companion.Empty) {
                rememberedValue5 =
                    `TgTimelineViewKt$TgTimelineView$1$1$4$1`(scopeTimelineState, 0)
                bundle.updateRememberedValue(rememberedValue5)
            }
            val timelineEventOnScrolledCb = rememberedValue5 as Function1<TimelineEvent, Unit>
            val changedInstance5 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue6 = bundle.rememberedValue()
            if (changedInstance5 || rememberedValue6 === Composer.Companion.Empty) {
                rememberedValue6 =
                    `TgTimelineViewKt$TgTimelineView$1$1$2$1`(scopeTimelineState, 2)
                bundle.updateRememberedValue(rememberedValue6)
            }
            val boolCallback1 = rememberedValue6 as Function0<Boolean>
            val changedInstance6 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue7 = bundle.rememberedValue()
            if (changedInstance6 || rememberedValue7 === Composer.Companion.Empty) {
                rememberedValue7 =
                    `TgTimelineViewKt$TgTimelineView$1$1$2$1`(scopeTimelineState, 3)
                bundle.updateRememberedValue(rememberedValue7)
            }
            val boolCallback2 = rememberedValue7 as Function0<Boolean>
            val changedInstance7 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue8 = bundle.rememberedValue()
            if (changedInstance7 || rememberedValue8 === Composer.Companion.Empty) {
                rememberedValue8 =
                    `TgTimelineViewKt$TgTimelineView$1$1$2$1`(scopeTimelineState, 4)
                bundle.updateRememberedValue(rememberedValue8)
            }
            val boolCallback3 = rememberedValue8 as Function0<Boolean>
            val changedInstance8 =
                bundle.changedInstance(scopeTimelineState)
            var rememberedValue9 = bundle.rememberedValue()
            if (changedInstance8 || rememberedValue9 === Composer.Companion.Empty) {
                rememberedValue9 =
                    `TgTimelineViewKt$TgTimelineView$1$1$4$1`(scopeTimelineState, 2)
                bundle.updateRememberedValue(rememberedValue9)
            }
            val unitCallback = rememberedValue9 as Function1<Boolean, Unit>
            // Gets the values just read, together with five callbacks built from timelineState and
            // the same listState as the list.
            UriKt.TimelineScrollHelper(
                scopeHasAnyEvent,
                listState,
                timelineStateNewEventState,
                timelineStateIsLive,
                timelineStateFocusRequestState,
                displayJumpToUnread,
                timelineStateJumpToUnread,
                timelineEventOnScrolledCb,
                boolCallback1,
                boolCallback2,
                boolCallback3,
                unitCallback,
                bundle,
                6,
            )

            // Saved messages without any event show an empty-state placeholder.
            val rooms = scopeTimelineState.timelineRoomInfo
            // none is true for an empty list too, so a saved-messages room with no items, or with
            // only non-Event items, shows the placeholder. A single Event anywhere hides it.
            if (rooms.isSavedMessages && scopeTimelineState.timelineItems.none { item -> item is TimelineItem.Event }) {
                // Each branch opens its own replace group with a distinct key, and the else branch
                // opens an empty one. Switching between showing and hiding the placeholder thus
                // replaces that group without shifting the slots of the badge after it.
                bundle.startReplaceGroup(-975044875)
                val boxScopeInstance = BoxScopeInstance
                // Centered within the box through BoxScope alignment, overriding the top-start
                // default.
                val alignMod = with(boxScopeInstance) { Modifier.align(Alignment.Companion.Center) }
                CallMenuItemKt.SavedMessagesEmptyView(0, 0, bundle, alignMod)
                bundle.end(false)
            } else {
                bundle.startReplaceGroup(-974949736)
                bundle.end(false)
            }
            // Emitted last, so it draws above the list and placeholder. It gets the shared
            // listState, the current items, the live flag and badgeOffset.
            CallMenuItemKt.FloatingDateBadgeOverlay_FJfuzF0(
                listState,
                scopeTimelineState.timelineItems,
                scopeTimelineState.isLive,
                badgeOffset,
                bundle,
                6,
            )
            // Closes the box node started above, so every child emitted since then stays inside
            // it.
            bundle.end(true)
        } else {
            bundle.skipToGroupEnd()
        }
    }
}
