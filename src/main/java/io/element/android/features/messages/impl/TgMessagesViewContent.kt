/*
 * Lays out the chat screen inside one full-size box: an expandable bottom-sheet layout holding the
 * timeline, the composer and a sheet, then the attachment sheet, then a message-actions overlay
 * when a message is selected. The class keeps the callbacks and state it is given, and invoke
 * reads MessagesState on each composition to choose shapes, heights and what is visible. The
 * container's measured height is written into intState and read back as the sheet's maximum
 * height, so each layout pass feeds the next composition. The attachment picker's visibility is
 * copied into the media panel controller through a launched effect.
 */
package io.element.android.features.messages.impl

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.actionlist.MessageActionsOverlay
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheet
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.features.messages.impl.timeline.model.ReadReceiptData
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayout
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache
import io.element.android.libraries.matrix.ui.presence.UserPresence
import kotlinx.collections.immutable.toImmutableList

/**
 * Captures every input up front so invoke takes no parameters. The loosely typed callbacks are
 * passed unchanged to the child composables and the overlay.
 */
internal class TgMessagesViewContent(
    private val modifier: Modifier,
    private val hasInsets: Boolean,
    private val state: MessagesState,
    private val showSheet: Boolean,
    private val view: View,
    private val controller: TgMediaPanelController,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val anchor: MessageActionsAnchor,
    private val onEmojiSelected: (Any, Any) -> Unit,
    private val renderer: DefaultEmojiPickerRenderer,
    private val intState: MutableIntState,
    private val boundsState: MutableState<Any?>,
    private val onAttachment: (Any, Any?) -> Unit,
    private val onSheetContent: (Any, Any, Any, Any, Any) -> Unit,
    private val onCloseSheet: () -> Unit,
    private val snackbarState: SnackbarHostState,
    private val validationCache: EventContentValidationCache,
    private val onEventSelected: (Any, Any) -> Unit,
    private val onPickerResult: (Any?, Any?, Any) -> Unit,
    private val onDismiss: () -> Unit,
    private val onItemChanged: (Any?) -> Unit,
    private val onSheetBuilt: Any,
    private val presenceState: MutableState<Any?>,
    private val presence: UserPresence?,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: (Any?, Any?, Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Kept with remember so the sheet's expansion survives recomposition. The same instance
        // goes to both the sheet content and the layout, so they share one state.
        val sheetState = remember { ExpandableBottomSheetLayoutState() }
        val density = LocalDensity.current

        Box(modifier = modifier.fillMaxSize()) {
            // The top system-bar inset is applied only when hasInsets is set. Horizontal insets
            // are always applied.
            val insetSides = if (hasInsets) {
                WindowInsetsSides.Horizontal + WindowInsetsSides.Top
            } else {
                WindowInsetsSides.Horizontal
            }
            // Remembered so that onSizeChanged gets the same lambda on every recomposition. It
            // stores the container height in pixels for the sheet limit.
            val onContainerSizeChanged = remember { { size: IntSize -> intState.intValue = size.height } }
            // The keyboard padding and the system-bar padding are applied before onSizeChanged.
            // The measured height is therefore the space left after both, and that height caps the
            // sheet.
            val layoutModifier = Modifier
                .fillMaxSize()
                .imePadding()
                .windowInsetsPadding(WindowInsets.systemBars.only(insetSides))
                .onSizeChanged(onContainerSizeChanged)
            val composerState = state.composerState
            val timelineState = state.timelineState
            val tg = state.tg
            // The footer takes the large rounded theme shape while the formatting toolbar or any
            // suggestions show. Otherwise it stays a plain rectangle.
            val footerShape = if (composerState.showTextFormatting || composerState.suggestions.isNotEmpty()) {
                MaterialTheme.shapes.large
            } else {
                RectangleShape
            }
            // Converts the stored pixel height to dp. For example, 2400 px at density 3 gives 800
            // dp. The value stays 0 until the first size change arrives.
            val maxSheetHeight = with(density) { intState.intValue.toDp() }

            // All arguments are positional, so their order must match the layout's parameter list.
            // Swapping two lambdas or two booleans would still compile.
            ExpandableBottomSheetLayout(
                { TgMessagesSheetContent(state, sheetState) },
                {
                    TgMessagesComposerContent(
                        density,
                        anchor,
                        controller,
                        boundsState,
                        state,
                        onAttachment,
                        onSheetContent,
                    )
                },
                sheetState,
                maxSheetHeight,
                composerState.showTextFormatting,
                layoutModifier,
                footerShape,
                Color.Transparent,
                showSheet,
                {
                    TgMessagesTimelineContent(
                        hasInsets,
                        state,
                        onCloseSheet,
                        snackbarState,
                        validationCache,
                        onEventSelected,
                        view,
                        onAttachment,
                        anchor,
                        onPickerResult,
                        onDismiss,
                        onItemChanged,
                        onSheetBuilt,
                        density,
                        presenceState,
                        presence,
                        onAction1,
                        onAction2,
                        onAction3,
                        onAction4,
                    )
                },
            )

            val showAttachmentSourcePicker = composerState.showAttachmentSourcePicker
            // Keyed on the picker flag, so the effect restarts each time the flag flips. The media
            // panel then follows both opening and closing.
            LaunchedEffect(showAttachmentSourcePicker) {
                syncMediaPanelWithAttachmentPicker(showAttachmentSourcePicker, view, controller)
            }

            // Always composed, with visibility driven by showAttachmentSourcePicker. Source picks,
            // dismissal and caption edits are routed to helper functions together with state.
            TgAttachSheet(
                showAttachmentSourcePicker,
                composerState.canShareLocation,
                { source -> onTgAttachSourcePicked(state, onFirst, onSecond, source) },
                null,
                tg.attachRestore,
                { onTgAttachSheetDismissed(state) },
                composerState.attachmentCaption,
                { caption -> onTgAttachCaptionChanged(state, caption) },
            )

            // The overlay is composed only when the action list target is Success and the anchor
            // has bubble bounds. If either is missing, nothing is drawn.
            val sheetMessages = state.actionListState.target as? ActionListState.Target.Success
            if (sheetMessages != null && anchor.bubbleBounds != null) {
                val eventId = sheetMessages.event.id
                val customReactionState = state.customReactionState
                val timelineItems = timelineState.timelineItems

                // One read receipt per user, collected up to and including the selected event.
                val readers = remember(eventId, timelineItems) {
                    // A LinkedHashMap keeps users in first-seen order. Together with putIfAbsent,
                    // it keeps only the earliest receipt met for each user id.
                    val receiptsByUser = LinkedHashMap<String, ReadReceiptData>()
                    // Grouped items are flattened and virtual items add nothing. If the selected
                    // id is never found, every item is scanned.
                    items@ for (item in timelineState.timelineItems) {
                        val events = when (item) {
                            is TimelineItem.Event -> listOf(item)
                            is TimelineItem.GroupedEvents -> item.events
                            is TimelineItem.Virtual -> emptyList()
                        }
                        for (event in events) {
                            for (receipt in event.readReceiptState.receipts) {
                                receiptsByUser.putIfAbsent(receipt.avatarData.id, receipt)
                            }
                            // The check runs after the event's receipts are added, so the selected
                            // event's own readers are counted. With items A, B (selected) and C,
                            // receipts on A and B count but those on C do not.
                            if (event.id == eventId) break@items
                        }
                    }
                    // Recomputed only when the selected event or the timeline list changes,
                    // because of the remember keys.
                    receiptsByUser.values.toImmutableList()
                }

                // The member count minus one, or null when the count is unknown or the result is
                // not positive. For example, 5 members gives 4, and 1 member gives 0, which
                // becomes null.
                val fmt = tg.memberCount?.minus(1L)?.takeIf {
                    it > 0L
                }

                // Reaction clicks, action selection and emoji picks go to helper functions
                // together with state. Dismissal also receives the anchor.
                MessageActionsOverlay(
                    sheetMessages,
                    anchor,
                    onEmojiSelected,
                    { first, second -> onOverlayReactionClick(state, first, second) },
                    { selected -> onOverlayActionSelected(state, selected) },
                    customReactionState,
                    renderer,
                    { first, second -> onOverlayEmojiSelected(state, first, second) },
                    { onOverlayDismiss(anchor, state) },
                    null,
                    readers,
                    fmt,
                )
            }
        }
    }
}
