/*
 * Builds two pieces of chat UI in Compose: a round icon button whose long press opens an animated
 * popup menu, and the list of actions for a chat's context menu. In the button, a remembered flag,
 * isMenuOpen, drives a MutableTransitionState. The Popup stays composed while that state is
 * showing or still animating, so the exit fade and scale can finish before the popup goes away,
 * and onDismiss fires only after that. The context-menu class reads the flags of a shown
 * RoomListState.ContextMenu to pick which items appear and what their labels and icons are. Each
 * item's click first sends HideContextMenu through eventSink and then forwards the room event or
 * callback.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.home.impl.roomlist.TgPopupMenuItem
import io.element.android.libraries.designsystem.atomic.atoms.UnreadIndicatorAtom
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.core.RoomId
import kotlin.math.roundToInt
import ru.mangokokos.larpgram.R

/**
 * Round icon button that runs [onClick] on tap and opens a popup menu on long press,
 * optionally with an unread dot aligned to [alignment].
 */
class TgTimelineViewMenuLambda(
    private val onClick: () -> Unit,
    private val testTag: String,
    private val alignment: Alignment,
    private val avatarVisible: Boolean,
    private val icon: ImageVector,
    private val contentDescription: String,
    private val onDismiss: () -> Unit,
) {
    /**
     * Draws the 36 dp button with an optional unread dot on top of it, and hosts the long-press
     * popup inside the button's box.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Remembered at this call site so the flag survives recomposition; a long press sets it to
        // true, and any dismiss request from the popup sets it back to false.
        var isMenuOpen by remember { mutableStateOf(false) }
        Box {
            // Because clip comes before combinedClickable, the press ripple is drawn inside the
            // circle; onLongClickLabel gives accessibility services a name for the long-press
            // action.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(ElementTheme.colors.bgCanvasDefault, CircleShape)
                    .clip(CircleShape)
                    .border(1.dp, ElementTheme.colors.borderDisabled, CircleShape)
                    .combinedClickable(
                        onLongClickLabel = stringResource(R.string.action_open_context_menu),
                        onLongClick = { isMenuOpen = true },
                        onClick = onClick,
                    )
                    .testTag(testTag),
                contentAlignment = Alignment.Center,
            ) {
                // A 24 dp icon centred in the 36 dp circle leaves 6 dp of space on each side.
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = ElementTheme.colors.iconSecondary
                )

                // Starts at false, so opening the menu runs the enter animation from 80% scale and
                // zero alpha instead of showing the menu at once.
                val transitionState = remember { MutableTransitionState(false) }
                // Set again on every recomposition so the animation target always follows
                // isMenuOpen; currentState catches up only when the animation finishes.
                transitionState.targetState = isMenuOpen

                // Covers opening, open and closing: after isMenuOpen turns false, targetState is
                // false but currentState stays true until the 200 ms exit ends, and only then do
                // both read false and the Popup leave composition.
                if (transitionState.currentState || transitionState.targetState) {
                    // The 8 dp gap is rounded to whole pixels for the current density, for example
                    // 24 px at density 3.0.
                    val gapPx = with(LocalDensity.current) { 8.dp.roundToPx() }

                    // Keyed on gapPx, so the provider is rebuilt only when the pixel gap changes,
                    // such as after a density change.
                    val popupPositionProvider = remember(gapPx) {
                        TgCenterStartOfAnchorPositionProvider(gapPx)
                    }

                    // Focusable so the popup can receive the back press; a back press or a tap
                    // outside calls onDismissRequest, which clears isMenuOpen and starts the exit
                    // animation rather than removing the popup at once.
                    Popup(
                        popupPositionProvider = popupPositionProvider,
                        onDismissRequest = { isMenuOpen = false },
                        properties = PopupProperties(
                            focusable = true,
                            dismissOnBackPress = true,
                            dismissOnClickOutside = true
                        )
                    ) {
                        // Enter and exit both pair a 200 ms fade with a scale between 0.8 and 1,
                        // so closing mirrors opening.
                        AnimatedVisibility(
                            visibleState = transitionState,
                            enter = fadeIn(tween(200)) + scaleIn(tween(200), initialScale = 0.8f),
                            exit = fadeOut(tween(200)) + scaleOut(tween(200), targetScale = 0.8f),
                        ) {
                            // Runs once the menu has finished hiding
                            DisposableEffect(Unit) {
                                // Keyed on Unit, so recomposition does not restart the effect and
                                // onDispose runs once per showing; it also runs if the whole
                                // button leaves composition while the menu is visible.
                                onDispose { onDismiss() }
                            }
                            // The testTag on the panel lets UI tests find the open menu;
                            // background and border share the same 12 dp rounded shape so their
                            // edges line up.
                            Column(
                                modifier = Modifier
                                    .background(ElementTheme.colors.bgCanvasDefault, RoundedCornerShape(12.dp))
                                    .border(1.dp, ElementTheme.colors.borderDisabled, RoundedCornerShape(12.dp))
                                    .padding(vertical = 8.dp)
                                    .testTag("tg_top_context_menu")
                            ) {
                                Text(
                                    text = stringResource(R.string.action_open_context_menu),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                    style = ElementTheme.typography.fontBodyLgRegular,
                                    color = ElementTheme.colors.textPrimary
                                )
                                Text(
                                    text = stringResource(R.string.common_view_contact),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                    style = ElementTheme.typography.fontBodyLgRegular,
                                    color = ElementTheme.colors.textPrimary
                                )
                                Text(
                                    text = stringResource(R.string.common_settings),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                    style = ElementTheme.typography.fontBodyLgRegular,
                                    color = ElementTheme.colors.textPrimary
                                )
                            }
                        }
                    }
                }
            }

            // Unread dot, shifted outwards from the edge it is aligned to
            val popupOffset = if (alignment == Alignment.BottomCenter) 4f else -4f
            // The dot is placed in the outer Box after the button, so it draws on top of the
            // circle. Its offset is in pixels, not dp: BottomCenter gives +4 px (downward), and
            // any other alignment gives −4 px (upward).
            if (avatarVisible) {
                // A 2 dp ring in the canvas colour separates the dot from the button's border.
                UnreadIndicatorAtom(
                    modifier = Modifier
                        .align(alignment)
                        .offset { IntOffset(0, popupOffset.roundToInt()) },
                    borderStroke = BorderStroke(2.dp, ElementTheme.colors.bgCanvasDefault)
                )
            }
        }
    }
}

/**
 * Items of a chat's context menu: read state, pin, archive, mute, settings, report, block and leave.
 */
class TgChatContextMenuItems(
    private val contextMenu: RoomListState.ContextMenu.Shown,
    private val eventSink: (RoomListEvent) -> Unit,
    private val onRoomAction: (RoomListEvent) -> Unit,
    private val roomId: RoomId,
    private val onRoomSettingsClick: (RoomId) -> Unit,
    private val canReportRoom: Boolean,
    private val onReportRoomClick: (RoomId) -> Unit,
) {
    /**
     * Emits items in a fixed order: read state, pin, archive, mute and settings, then report and
     * block when allowed, and leave last. Every click hides the menu through eventSink before
     * acting.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Exactly one of the two read-state items appears: hasNewContent true offers MarkAsRead,
        // and false offers MarkAsUnread.
        if (contextMenu.hasNewContent) {
            TgPopupMenuItem(
                text = stringResource(R.string.action_mark_as_read),
                icon = ImageVector.vectorResource(R.drawable.ic_compound_mark_as_read),
                onClick = {
                    eventSink(RoomListEvent.HideContextMenu)
                    onRoomAction(RoomListEvent.MarkAsRead(roomId))
                },
                isDestructive = false,
            )
        } else {
            TgPopupMenuItem(
                text = stringResource(R.string.screen_roomlist_mark_as_unread),
                icon = ImageVector.vectorResource(R.drawable.ic_compound_mark_as_unread),
                onClick = {
                    eventSink(RoomListEvent.HideContextMenu)
                    onRoomAction(RoomListEvent.MarkAsUnread(roomId))
                },
                isDestructive = false,
            )
        }

        // Label, icon and event all flip on isPinned, so a pinned chat shows unpin and sends
        // SetRoomIsPinned(id, false). The id is passed as the raw string via roomId.value, unlike
        // archive, which takes the RoomId.
        TgPopupMenuItem(
            text = stringResource(if (contextMenu.isPinned) R.string.screen_roomlist_unpin else R.string.screen_roomlist_pin),
            icon = if (contextMenu.isPinned) {
                ImageVector.vectorResource(R.drawable.ic_compound_unpin)
            } else {
                ImageVector.vectorResource(R.drawable.ic_compound_pin)
            },
            onClick = {
                eventSink(RoomListEvent.HideContextMenu)
                onRoomAction(RoomListEvent.SetRoomIsPinned(roomId.value, !contextMenu.isPinned))
            },
            isDestructive = false,
        )

        // Follows the same toggle pattern as pin but uses one folder icon for both states; for
        // example, an archived chat sends SetRoomIsArchived(roomId, false).
        TgPopupMenuItem(
            text = stringResource(if (contextMenu.isArchived) R.string.larpgram_unarchive_chat else R.string.larpgram_archive_chat),
            icon = ImageVector.vectorResource(R.drawable.ic_compound_folder),
            onClick = {
                eventSink(RoomListEvent.HideContextMenu)
                onRoomAction(RoomListEvent.SetRoomIsArchived(roomId, !contextMenu.isArchived))
            },
            isDestructive = false,
        )

        // The icon shows the state the action leads to: a muted chat shows the notifications icon
        // with the unmute label, and an unmuted chat shows the notifications-off icon.
        TgPopupMenuItem(
            text = stringResource(if (contextMenu.isMuted) R.string.screen_roomlist_unmute else R.string.screen_roomlist_mute),
            icon = if (contextMenu.isMuted) {
                ImageVector.vectorResource(R.drawable.ic_compound_notifications)
            } else {
                ImageVector.vectorResource(R.drawable.ic_compound_notifications_off_solid)
            },
            onClick = {
                eventSink(RoomListEvent.HideContextMenu)
                onRoomAction(RoomListEvent.SetRoomIsMuted(roomId.value, !contextMenu.isMuted))
            },
            isDestructive = false,
        )

        // Settings calls onRoomSettingsClick with the RoomId directly instead of sending a
        // RoomListEvent.
        TgPopupMenuItem(
            text = stringResource(R.string.common_settings),
            icon = ImageVector.vectorResource(R.drawable.ic_compound_settings),
            onClick = {
                eventSink(RoomListEvent.HideContextMenu)
                onRoomSettingsClick(roomId)
            },
            isDestructive = false,
        )

        // Shown only when canReportRoom is true, and marked destructive like block and leave.
        if (canReportRoom) {
            TgPopupMenuItem(
                text = stringResource(R.string.action_report_room),
                icon = ImageVector.vectorResource(R.drawable.ic_compound_chat_problem),
                onClick = {
                    eventSink(RoomListEvent.HideContextMenu)
                    onReportRoomClick(roomId)
                },
                isDestructive = true,
            )
        }

        // Shown only for direct chats; it passes contextMenu.dmUserId together with the room's id
        // string.
        if (contextMenu.isDm) {
            TgPopupMenuItem(
                text = stringResource(R.string.screen_roomlist_block_user),
                icon = ImageVector.vectorResource(R.drawable.ic_compound_block),
                onClick = {
                    eventSink(RoomListEvent.HideContextMenu)
                    onRoomAction(RoomListEvent.BlockUser(roomId.value, contextMenu.dmUserId))
                },
                isDestructive = true,
            )
        }

        // Direct chats are deleted, groups and channels are left
        val leaveTextRes = when (contextMenu.chatType.ordinal) {
            // Maps chatType by its ordinal: 0 gives delete chat, 1 gives leave group and 2 gives
            // leave channel. Any other ordinal throws NoWhenBranchMatchedException while
            // composing.
            0 -> R.string.screen_roomlist_delete_chat
            1 -> R.string.screen_roomlist_leave_group
            2 -> R.string.screen_roomlist_leave_channel
            else -> throw NoWhenBranchMatchedException()
        }
        // Always shown for every chat type. Its icon follows isDm while its label follows
        // chatType, and the LeaveRoom event carries needsConfirmation = true.
        TgPopupMenuItem(
            text = stringResource(leaveTextRes),
            icon = if (contextMenu.isDm) {
                ImageVector.vectorResource(R.drawable.ic_compound_delete)
            } else {
                ImageVector.vectorResource(R.drawable.ic_compound_leave)
            },
            onClick = {
                eventSink(RoomListEvent.HideContextMenu)
                onRoomAction(RoomListEvent.LeaveRoom(roomId, needsConfirmation = true))
            },
            isDestructive = true,
        )
    }
}
