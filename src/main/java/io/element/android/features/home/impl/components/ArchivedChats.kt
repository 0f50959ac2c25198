/*
 * Switches the chats tab's list between two views, and a saveable flag holds the choice. One view
 * shows the active rooms, topped by an archived chats row with their count; the other shows the
 * archived rooms alone, topped by a row that goes back. Whenever the room list state reports a
 * shown context menu, it is drawn in a dialog whose dismissal and items go to the room list's
 * event sink.
 */
package io.element.android.features.home.impl.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.window.Dialog
import io.element.android.compound.theme.ElementTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.messages.impl.timeline.TgChatContextMenuItems
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.persistentSetOf
import ru.mangokokos.larpgram.R

/**
 * The chats tab's list with its archive: while there are archived chats, an "Archived chats" row over the
 * list opens them (back returns); a row's long press opens its context menu ([TgChatContextMenuItems]),
 * whose items go to the room list's event sink, Report room to [onReportRoomClick].
 */
@Composable
fun ChatsWithArchive(
    state: RoomListState,
    onRoomClick: (RoomId) -> Unit,
    onReportRoomClick: (RoomId) -> Unit,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Saveable, so an open archive stays open across recreation.
    var showArchived by rememberSaveable { mutableStateOf(false) }
    val archived = state.archivedSummaries
    // Both must hold. If the last archived chat goes away while the archive is open, the active
    // list returns, yet showArchived stays true, so a new archived chat would reopen the archive
    // view.
    val archivedShown = showArchived && archived.isNotEmpty()
    Column(modifier) {
        if (archivedShown) {
            // Composed only in the archive view, so back closes the archive there and is not
            // intercepted otherwise.
            BackHandler { showArchived = false }
            // Tapping the arrowed title goes back as well.
            ArchiveTitle("\u2190 " + stringResource(R.string.larpgram_archived_chats)) { showArchived = false }
            // The archived summaries are wrapped anew in Rooms content on each composition, with
            // no seen invites and with unread counts shown. Both views share lazyListState, so the
            // scroll position carries over between them.
            RoomListContentView(
                contentState = RoomListContentState.Rooms(
                    summaries = archived,
                    seenRoomInvites = persistentSetOf(),
                    showUnreadCount = true,
                    showAllActivity = false,
                ),
                hideInvitesAvatars = state.hideInvitesAvatars,
                eventSink = state.eventSink,
                onRoomClick = onRoomClick,
                lazyListState = lazyListState,
                contentPadding = contentPadding,
            )
        } else {
            if (archived.isNotEmpty()) {
                // The count is appended, for example " (3)" for three archived rooms; a tap opens
                // them.
                ArchiveTitle(stringResource(R.string.larpgram_archived_chats) + " (${archived.size})") { showArchived = true }
            }
            RoomListContentView(
                contentState = state.contentState,
                hideInvitesAvatars = state.hideInvitesAvatars,
                eventSink = state.eventSink,
                onRoomClick = onRoomClick,
                lazyListState = lazyListState,
                contentPadding = contentPadding,
            )
        }
    }
    // Checked after the Column, so the menu shows over either view.
    val contextMenu = state.contextMenu
    if (contextMenu is RoomListState.ContextMenu.Shown) {
        // A dialog rather than a popup: a popup polls its place on screen every frame, and the frames
        // never stop while it is open.
        Dialog(onDismissRequest = { state.eventSink(RoomListEvent.HideContextMenu) }) {
            Column(
                modifier = Modifier
                    .background(ElementTheme.colors.bgCanvasDefault, RoundedCornerShape(12.dp))
                    .border(1.dp, ElementTheme.colors.borderDisabled, RoundedCornerShape(12.dp))
                    .padding(vertical = 8.dp),
            ) {
                // The room list's event sink takes both the menu's events and its room actions;
                // the items are built for this menu's room and then applied in this Column's
                // scope.
                TgChatContextMenuItems(
                    contextMenu = contextMenu,
                    eventSink = state.eventSink,
                    onRoomAction = state.eventSink,
                    roomId = contextMenu.roomId,
                    // The room settings are not in the build: their item only closes the menu.
                    onRoomSettingsClick = {},
                    canReportRoom = true,
                    onReportRoomClick = onReportRoomClick,
                )(this)
            }
        }
    }
}

/**
 * A full-width tappable row: clickable comes before padding, so the padded area takes taps too.
 */
@Composable
private fun ArchiveTitle(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
