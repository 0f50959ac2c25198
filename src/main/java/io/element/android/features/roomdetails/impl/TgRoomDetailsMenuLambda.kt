/*
 * Builds the room details top bar's actions: an edit button when allowed, then a menu list handed
 * to TgProfileMenu. The constructor's untyped fields are cast back to the state and its click
 * handlers on every call. Each optional piece opens a replace group with its own fixed key in both
 * branches, even when a branch adds nothing. Click handlers that capture state are kept with
 * rememberedValue and rebuilt only when their inputs change.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import io.element.android.features.userprofile.shared.tg.TgProfileMenu
import io.element.android.features.userprofile.shared.tg.TgProfileMenuItem
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.value
import ru.mangokokos.larpgram.R

/**
 * The room details menu (moved from TgRoomDetailsViewLambda's body 0, whose other bodies are not in the
 * build): the edit button when the room can be edited, then the menu of notifications, share, block,
 * report, copy room id and leave.
 */
class TgRoomDetailsMenuLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val fourth: Any?,
    val fifth: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The first argument is unused. The second and third are the composer and its changed bitmask.
     * The fields map by position: first is the state, second the edit click, third share, fourth
     * the notification toggle and fifth report; flag set hides the edit button.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, composerValue: Any?, changedValue: Any?) {
        // A field of the wrong type fails here with a ClassCastException before anything is
        // composed.
        val state = first as RoomDetailsState
        val onProfileClick = second as () -> Unit
        val onShareRoom = third as () -> Unit
        val onMuteToggle = fourth as () -> Unit
        val onReportRoom = fifth as () -> Unit
        val composer = composerValue as Composer
        val changed = changedValue as Int
        // The body runs unless the mask's 0x11 bits equal exactly 16 and the composer allows
        // skipping. When it is skipped, the else branch keeps the earlier output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The edit button shows only for editable rooms with flag false. TgRoomDetailsView
            // always passes false, so there canEdit alone decides.
            if (state.canEdit && !flag) {
                composer.startReplaceGroup(-1415573998)
                composer.call { IconButton(onProfileClick, content = `_lambda$_430088609`) }
                composer.endReplaceGroup()
            } else {
                // This empty group gets its own key so the two branches never share slots in the
                // composition.
                composer.startReplaceGroup(-1415180949)
                composer.endReplaceGroup()
            }
            val dmDetailsState = state.dmOtherMemberDetailsState
            val roomType = state.roomType
            composer.startReplaceGroup(-1228625736)
            // The items come in a fixed order: notifications, share, block, report, copy room id,
            // then leave, which is always added last.
            val menuItems = buildList {
                // The notification item waits until the room's mode is known (non-null).
                if (state.roomNotificationSettings != null) {
                    composer.startReplaceGroup(2116766160)
                    val title = composer.value { stringResource(R.string.screen_room_details_notification_title) }
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_notifications) }
                    add(TgProfileMenuItem(title, icon, onMuteToggle, false))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2117060226)
                    composer.endReplaceGroup()
                }
                // Share appears only for group rooms; a DM's menu leaves it out.
                if (roomType is RoomDetailsType.Room) {
                    composer.startReplaceGroup(2117116925)
                    val title = composer.value { stringResource(R.string.action_share) }
                    add(TgProfileMenuItem(title, composer.value { ImageVector.vectorResource(R.drawable.ic_compound_share_android) }, onShareRoom, false))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2117244738)
                    composer.endReplaceGroup()
                }
                if (dmDetailsState != null) {
                    composer.startReplaceGroup(2117302181)
                    // Only a loaded true value counts as blocked. While isBlocked is loading or
                    // failed, the item reads "block".
                    val blocked = dmDetailsState.isBlocked.dataOrNull() == true
                    val title = composer.value { stringResource(
                        if (blocked) R.string.larpgram_profile_menu_unblock else R.string.larpgram_profile_menu_block,
                    ) }
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_block) }
                    // A plain `or` rather than `||` lets both change checks run on every pass, so
                    // each keeps its slot in the composition.
                    val invalid = composer.changedInstance(dmDetailsState) or composer.changed(blocked)
                    var onBlockClick = composer.rememberedValue()
                    // Empty marks the first composition, when nothing has been remembered yet.
                    if (invalid || onBlockClick == Composer.Companion.Empty) {
                        onBlockClick = TgRoomDetailsBlockToggle(dmDetailsState, blocked, 0)
                        composer.updateRememberedValue(onBlockClick)
                    }
                    add(TgProfileMenuItem(title, icon, onBlockClick as () -> Unit, false))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2117975842)
                    composer.endReplaceGroup()
                }
                if (state.canReportRoom) {
                    composer.startReplaceGroup(2118014034)
                    val title = composer.value { stringResource(R.string.action_report_room) }
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_chat_problem) }
                    add(TgProfileMenuItem(title, icon, onReportRoom, false))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2118152418)
                    composer.endReplaceGroup()
                }
                // This item shows only in developer mode. Its handler is remembered per state
                // instance, like the leave item's below.
                if (state.showDebugInfo) {
                    composer.startReplaceGroup(2118199135)
                    val title = composer.value { stringResource(R.string.larpgram_profile_copy_room_id) }
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_code) }
                    val invalid = composer.changedInstance(state)
                    var onCopyClick = composer.rememberedValue()
                    if (invalid || onCopyClick == Composer.Companion.Empty) {
                        onCopyClick = TgRoomDetailsEventAction(state, 0)
                        composer.updateRememberedValue(onCopyClick)
                    }
                    add(TgProfileMenuItem(title, icon, onCopyClick as () -> Unit, false))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2118601794)
                    composer.endReplaceGroup()
                }
                val isDm = roomType is RoomDetailsType.Dm
                // The title is chosen DM first, then channel. For example, a group room with
                // isChannel true gets "leave channel", while a DM always gets "delete chat"
                // whatever isChannel says.
                val leaveTitle = composer.value { stringResource(
                    if (isDm) {
                        R.string.screen_room_details_delete_chat
                    } else if (state.isChannel) {
                        R.string.screen_room_details_leave_channel
                    } else {
                        R.string.screen_room_details_leave_group
                    },
                ) }
                // The icon follows the same DM test: delete for a DM, leave otherwise.
                val leaveIcon = if (isDm) {
                    composer.startReplaceGroup(-1317117048)
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_delete) }
                    composer.endReplaceGroup()
                    icon
                } else {
                    composer.startReplaceGroup(-1317116153)
                    val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_leave) }
                    composer.endReplaceGroup()
                    icon
                }
                // The leave handler is rebuilt whenever a new state instance arrives, so it never
                // captures an older state.
                val invalidLeave = composer.changedInstance(state)
                var onLeaveClick = composer.rememberedValue()
                if (invalidLeave || onLeaveClick == Composer.Companion.Empty) {
                    onLeaveClick = TgRoomDetailsEventAction(state, 1)
                    composer.updateRememberedValue(onLeaveClick)
                }
                // This item is added unconditionally, so every menu has at least one entry.
                add(
                    TgProfileMenuItem(
                        leaveTitle,
                        leaveIcon,
                        onLeaveClick as () -> Unit,
                        true,
                    )
                )
            }
            // This closes the group opened before buildList, which wraps all the items' groups.
            composer.endReplaceGroup()
            TgProfileMenu(menuItems, null, composer, 0)
        } else {
            // When skipped, the composer jumps past this group and reuses what it last composed.
            composer.skipToGroupEnd()
        }
    }
}
