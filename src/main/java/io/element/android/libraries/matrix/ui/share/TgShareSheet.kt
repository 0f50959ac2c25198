/*
 * Builds a bottom sheet for sharing to several rooms at once: a searchable grid of recipient
 * tiles, a message field and a send button. TgShareSheet collects the client's room summaries and
 * the saved-messages room id, and turns them into a list of ShareRecipient values with a fixed
 * saved-messages entry first. It then filters that list by the search query for display. Each tile
 * is a ShareRecipientView whose clicks add or remove its key from a set of selected keys held in
 * Compose state. Sending is handed to TgShareSheetSendFunction, which receives the MutableState
 * holders for selection, message, sending flag, accepted rooms and failure rather than their
 * current values.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.ModalBottomSheet
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.ui.model.getAvatarData
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrix.ui.saved.SavedMessagesAvatar
import io.element.android.libraries.ui.strings.CommonStrings
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * A single selectable recipient tile: avatar (or the gradient "Saved Messages" badge), a check mark
 * when selected, and the recipient name underneath.
 */
@Composable
fun ShareRecipientView(
    recipient: ShareRecipient,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The whole tile, avatar and name together, is one selectable target announced as a checkbox;
    // when enabled is false its clicks are ignored, which the sheet uses while sending and for
    // keys in sentKeys.
    Column(
        modifier = Modifier
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.Checkbox,
                onClick = onClick,
            )
            .padding(horizontal = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 58dp frame around a 50dp avatar leaves a 4dp gap on each side, so the 2dp
        // selection border drawn on the frame sits just outside the avatar rather than over it.
        Box(
            modifier = Modifier
                .size(58.dp)
                .then(
                    if (selected) {
                        Modifier.border(2.dp, ElementTheme.colors.iconAccentTertiary, CircleShape)
                    } else {
                        // Unselected tiles get no border but keep the same 58dp frame, so the grid
                        // does not shift when a tile is toggled.
                        Modifier
                    }
                ),
        ) {
            // Only the saved-messages entry built by TgShareSheet carries this key, since room
            // entries use their room id as key; even when the saved room exists, this branch draws
            // the gradient badge and ignores recipient.avatar.
            if (recipient.key == "larpgram:saved") {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp)
                        .background(
                            brush = Brush.verticalGradient(listOf(Color(0xFF69BFFA), Color(0xFF3D9DE0))),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The badge icon comes from SavedMessagesAvatar and is tinted white on the
                    // gradient; it has no content description because the name text below already
                    // labels the tile.
                    Icon(
                        imageVector = SavedMessagesAvatar.`icon$delegate`.value as ImageVector,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.White,
                    )
                }
            } else {
                // Room entries force the avatar to 50dp regardless of the SelectedRoom size stored
                // in their AvatarData, so it matches the badge size.
                Avatar(
                    avatarData = recipient.avatar,
                    avatarType = AvatarType.User,
                    modifier = Modifier.align(Alignment.Center),
                    forcedAvatarSize = 50.dp,
                )
            }
            // The check mark comes last in the Box, so it draws above the avatar at the bottom-end
            // corner, on a canvas-coloured disc that separates it from the avatar.
            if (selected) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_check),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(20.dp)
                        .background(ElementTheme.colors.bgCanvasDefault, CircleShape),
                )
            }
        }
        // Names longer than two lines end in an ellipsis; the width comes from the grid cell, at
        // least 72dp.
        Text(
            text = recipient.name,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ElementTheme.typography.fontBodyXsRegular,
        )
    }
}

/**
 * Telegram-style share sheet.
 *
 * The first recipient is always "Saved Messages"; it is followed by every joined, non-space room
 * except the saved messages room itself. Selection, search query and message are local UI state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TgShareSheet(
    matrixClient: MatrixClient,
    savedMessages: DefaultSavedMessages,
    onDismiss: () -> Unit,
    onSend: suspend (List<RoomId>, String) -> Result<Unit>,
    onError: (String) -> Unit,
    confirmLabel: String?,
    onConfirm: (() -> Unit)?,
) {
    val density = LocalDensity.current
    // The navigation bar inset is converted from pixels to dp and used as bottom padding, so the
    // grid and send row sit above the system bar; a 126px bar at density 3.0 becomes 42dp.
    val navigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }

    // The caller must pass a RustMatrixClient, because any other MatrixClient makes this cast
    // throw ClassCastException.
    val innerRoomListService = (matrixClient as RustMatrixClient).roomListService
    // Until the flow emits, the list is empty and the grid shows only the saved-messages tile.
    val roomSummaries by innerRoomListService.allRooms.collectAsState(emptyList())
    val currentRoomId by savedMessages.roomId.collectAsState()

    val savedMessagesLabel = stringResource(R.string.larpgram_share_saved)
    val currentKey = currentRoomId?.value

    // The recipient list is rebuilt only when the summaries, the saved-room id or the label
    // change, so typing in the search or message fields does not recompute it.
    val allRecipients = remember(roomSummaries, currentKey, savedMessagesLabel) {
        // The currentKey != null check keeps a null id from matching any summary, so with no known
        // saved room currentSummary stays null.
        val currentSummary = roomSummaries.firstOrNull { currentKey != null && it.roomId.value == currentKey }
        val savedData = if (currentSummary != null) {
            currentSummary.info.getAvatarData(AvatarSize.SelectedRoom)
        } else {
            // Without a saved room, a placeholder avatar is built from the fixed key and the
            // localised label.
            AvatarData(
                id = "larpgram:saved",
                name = savedMessagesLabel,
                size = AvatarSize.SelectedRoom,
            )
        }
        // The saved entry always uses the fixed key, so a selection of it stays valid when the
        // saved room appears or its id changes; roomId carries the real id, or null when none is
        // known.
        val saved = ShareRecipient(
            avatar = savedData,
            key = "larpgram:saved",
            roomId = currentKey,
            name = savedMessagesLabel,
        )
        // Other recipients are joined rooms that are not spaces, minus the saved room so it is not
        // listed twice; sortedBy places rooms with a null name first, since null sorts lowest, and
        // their tile then shows the room id.
        val others = roomSummaries
            .filterNot { it.info.isSpace }
            .filter { it.info.currentUserMembership == CurrentUserMembership.JOINED }
            .filter { currentKey == null || it.roomId.value != currentKey }
            .sortedBy { it.info.name }
            .map { summary ->
                ShareRecipient(
                    avatar = summary.info.getAvatarData(AvatarSize.SelectedRoom),
                    key = summary.roomId.value,
                    roomId = summary.roomId.value,
                    name = summary.info.name ?: summary.roomId.value,
                )
            }
        // The saved entry stays first whatever the sorting, but search filters it by its label
        // like any other entry.
        listOf(saved) + others
    }

    var query by remember { mutableStateOf("") }
    // Selection holds recipient keys, not RoomIds, so the saved entry can be selected even when
    // currentKey is null; the holders themselves are kept so the send function receives writable
    // state while the delegated vars serve the UI.
    val selectedState = remember { mutableStateOf(emptySet<String>()) }
    var selected by selectedState
    var sentKeys by remember { mutableStateOf(emptySet<String>()) }
    val messageState = remember { mutableStateOf("") }
    var message by messageState
    val sendingState = remember { mutableStateOf(false) }
    var isSending by sendingState
    // The rooms an earlier round of this sheet reached (a retry skips them), and whether the last round failed.
    val accepted = remember { mutableStateOf(emptySet<RoomId>()) }
    val failed = remember { mutableStateOf(false) }
    var isSearching by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    // This keeps the order of allRecipients and drops selected keys whose room has left the list,
    // so such a room is no longer sent to or counted.
    val selectedRecipients = allRecipients.filter { it.key in selected }

    // The sheet can't be swiped away while a message is being sent.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { !isSending },
    )

    // Back presses and outside taps reach onDismissRequest, which does nothing while sending, just
    // as confirmValueChange blocks swipes.
    ModalBottomSheet(
        onDismissRequest = { if (!isSending) onDismiss() },
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = navigationBarHeight),
        ) {
            // Closing search hides the field and also clears the query, so the full list returns;
            // hiding it alone would leave the grid filtered with no visible field.
            if (isSearching) {
                TextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = { Text(text = stringResource(CommonStrings.action_search)) },
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                isSearching = false
                                query = ""
                            },
                        ) {
                            Icon(
                                imageVector = CompoundIcons.Close(),
                                contentDescription = stringResource(CommonStrings.action_close),
                            )
                        }
                    },
                    singleLine = true,
                )
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weighted spacer pushes the search button to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    IconButton(onClick = { isSearching = true }) {
                        Icon(
                            imageVector = CompoundIcons.Search(),
                            contentDescription = stringResource(CommonStrings.action_search),
                        )
                    }
                }
            }
            // A blank query, including one of only spaces, shows every recipient; otherwise the
            // name must contain the query ignoring case, so "ops" matches a room named "DevOps".
            val visibleRecipients = if (query.isBlank()) {
                allRecipients
            } else {
                allRecipients.filter { it.name.contains(query, ignoreCase = true) }
            }
            // Adaptive(72dp) fits as many columns of at least 72dp as the width allows: 360dp
            // minus 24dp padding leaves 336dp, giving 4 columns of 84dp; weight with fill=false
            // lets the grid shrink to its content without pushing the message row off screen.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(72.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                modifier = Modifier.weight(1f, fill = false),
            ) {
                // Item keys must be unique, which holds because the saved room is filtered out of
                // the others and room ids differ from each other.
                items(items = visibleRecipients, key = { it.key }) { recipient ->
                    ShareRecipientView(
                        recipient = recipient,
                        selected = recipient.key in selected,
                        enabled = !isSending && recipient.key !in sentKeys,
                        onClick = {
                            if (recipient.key in selected) {
                                // The set is replaced rather than mutated, so the assignment
                                // triggers recomposition and the tile's selected state updates.
                                selected = selected - recipient.key
                            } else {
                                selected = selected + recipient.key
                            }
                        },
                    )
                }
            }
            // The message row shows only while something is selected; clearing the selection hides
            // it but keeps the typed message in state.
            if (selectedRecipients.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextField(
                        value = message,
                        onValueChange = { message = it },
                        modifier = Modifier.weight(1f),
                        textStyle = ElementTheme.typography.fontBodyLgMedium,
                        maxLines = 2,
                    )
                    // The click handler is rebuilt on each recomposition from a fresh ArrayList
                    // copy of selectedRecipients, so a round works on the selection as it stood
                    // when the button was last composed.
                    IconButton(
                        enabled = !isSending,
                        // Sends to the selected rooms not reached yet; the rooms that fail stay selected for a retry.
                        onClick = TgShareSheetSendFunction(ArrayList(selectedRecipients), coroutineScope, sendingState, failed, messageState, onDismiss, onSend as Function3<*, *, *, *>, savedMessages, accepted, selectedState) as () -> Unit,
                    ) {
                        Icon(
                            imageVector = CompoundIcons.Send(),
                            contentDescription = stringResource(CommonStrings.action_send),
                            tint = ElementTheme.colors.iconAccentTertiary,
                        )
                    }
                }
            } else if (confirmLabel != null && onConfirm != null) {
                // With nothing selected, an optional confirm button takes the send row's place; it
                // appears only when both the label and the callback are given.
                TextButton(
                    text = confirmLabel,
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}

// --- the share sheet's send: whether a round is running, as TgShareSheetSendFunction reads it
fun isBusy(busy: MutableState<Boolean>): Boolean = busy.value
