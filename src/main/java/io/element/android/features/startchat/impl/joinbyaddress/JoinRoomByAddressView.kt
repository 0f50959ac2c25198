/*
 * Draws the join-by-address screen from a JoinRoomByAddressState and sends its events back through
 * the state's eventSink. Each keystroke becomes an address update, Continue asks the presenter to
 * check and resolve the address, and Cancel asks it to dismiss. The address status drives the
 * field's error look, its supporting line and whether Continue can be pressed.
 */
package io.element.android.features.startchat.impl.joinbyaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mangokokos.larpgram.R

/**
 * The join-by-address screen, shown over the start chat screen: an address field, what is wrong
 * with the address, and Continue, which looks the room up.
 */
@Composable
fun JoinRoomByAddressView(
    state: JoinRoomByAddressState,
    modifier: Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.statusBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.screen_start_chat_join_room_by_address_action), style = MaterialTheme.typography.titleLarge)
            // The field shows state.address, which the presenter stores trimmed, so a space typed
            // at either end disappears at once.
            OutlinedTextField(
                value = state.address,
                onValueChange = { state.eventSink(`JoinRoomByAddressEvent$UpdateAddress`(it)) },
                label = { Text(stringResource(R.string.screen_start_chat_join_room_by_address_placeholder)) },
                singleLine = true,
                isError = state.addressState is RoomAddressState.Invalid || state.addressState is RoomAddressState.RoomNotFound,
                supportingText = {
                    when (state.addressState) {
                        // Invalid and RoomNotFound both give the field its error look as well as a
                        // message; Resolving shows a message without the error look, and Unknown
                        // or RoomFound show nothing.
                        RoomAddressState.Invalid -> Text(stringResource(R.string.screen_start_chat_join_room_by_address_invalid_address))
                        RoomAddressState.RoomNotFound -> Text(stringResource(R.string.screen_start_chat_join_room_by_address_room_not_found))
                        RoomAddressState.Resolving -> Text(stringResource(R.string.screen_start_chat_join_room_by_address_resolving))
                        else -> Unit
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
            // Enabled only with a non-empty address and no lookup running; the presenter ignores a
            // Continue during Resolving as well.
            Button(
                onClick = { state.eventSink(JoinRoomByAddressEvent.Continue) },
                enabled = state.address.isNotEmpty() && state.addressState !is RoomAddressState.Resolving,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.action_continue))
            }
            // Cancel sends Dismiss, which hides the overlay and leaves the typed address as it is.
            TextButton(onClick = { state.eventSink(JoinRoomByAddressEvent.Dismiss) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.action_cancel))
            }
        }
    }
}
