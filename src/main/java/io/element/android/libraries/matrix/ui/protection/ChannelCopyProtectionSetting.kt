/*
 * Renders a copy-protection switch for a room, visible only to users who can post in a joined,
 * non-public room whose default event level is above zero. Three remembered states are shared with
 * the load and update helpers: enabledState holds the value (null until loaded),
 * awaitStateTypeChanged marks an update in flight, and stateTypeSupported shows the re-check
 * button. A LaunchedEffect reloads whenever the room id or refreshKey changes.
 */
package io.element.android.libraries.matrix.ui.protection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.MessageEventType
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

import ru.mangokokos.larpgram.R

@Composable
fun ChannelCopyProtectionSetting(
    protection: RoomCopyProtection,
    room: BaseRoom,
) {
    val roomInfo = room.roomInfoFlow.collectAsState()
    // permissionsAsState starts at false, so the setting stays hidden until the check reports that
    // the user may send room messages.
    val canSendState = room.permissionsAsState(false) { it.canSendEvent(MessageEventType.RoomMessage) }
    // Only shown for private joined rooms where regular members can't post by default
    if (room !is JoinedRustRoom || roomInfo.value.isPublic == true || (roomInfo.value.roomPowerLevels?.values?.eventsDefault ?: 0L) <= 0L || !canSendState.value) {
        // Missing power levels count as 0, so an eventsDefault of null or 0 hides the setting,
        // while 50 lets it through.
        return
    }

    val baseRoom = room.baseRoom
    // Null means not loaded yet, which keeps the switch unchecked and disabled; keying on the room
    // id resets it for another room.
    val enabledState = remember(baseRoom.roomId) { mutableStateOf<Boolean?>(null) }
    val awaitStateTypeChanged = remember { mutableStateOf(false) }
    val stateTypeSupported = remember(baseRoom.roomId) { mutableStateOf(false) }
    // Incrementing this restarts the LaunchedEffect below, so one click (0 to 1) triggers one
    // reload.
    val refreshKey = remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(baseRoom.roomId, refreshKey.value) {
        loadRoomCopyProtectionState(protection, room, stateTypeSupported, enabledState)
    }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.larpgram_copy_protection_title),
                modifier = Modifier.weight(1f),
            )
            // Enabled only once the value is known and no update is running, which blocks a second
            // toggle while awaitStateTypeChanged is true.
            Switch(
                checked = enabledState.value == true,
                onCheckedChange = remember(coroutineScope, protection, room, enabledState) {
                    {
                        updateRoomCopyProtection(
                            coroutineScope = coroutineScope,
                            protection = protection,
                            room = room,
                            enabledState = enabledState,
                            loading = awaitStateTypeChanged,
                            stateTypeSupported = stateTypeSupported,
                        )
                    }
                },
                enabled = enabledState.value != null && !awaitStateTypeChanged.value,
            )
        }
        Text(
            text = stringResource(R.string.larpgram_copy_protection_note),
            style = ElementTheme.typography.fontBodySmRegular,
        )
        // The button appears only after the loader sets stateTypeSupported to true.
        if (stateTypeSupported.value) {
            TextButton(
                onClick = remember {
                    {
                        refreshKey.value++
                    }
                },
                enabled = !awaitStateTypeChanged.value,
                content = {
                    Text("Re-check")
                },
            )
        }
    }
}
