/*
 * Draws the room preview screen from a JoinRoomState and sends user actions back through its
 * eventSink. The content switches on contentState: a spinner while loading, a message for a room
 * that can't be previewed, a retry button after a failure, and, for a loaded room, its title,
 * alias, topic, member count and a footer chosen by joinAuthorisationStatus. While any of the
 * three actions is in Failure, one dialog is shown, and closing it clears all three.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import ru.mangokokos.larpgram.R

/**
 * A room's preview before joining it, with what we may do: join, accept the invite, knock with a
 * message, or withdraw the knock; or why we can't get in.
 */
@Composable
fun JoinRoomView(
    state: JoinRoomState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize is applied to the caller's modifier, so the surface takes the whole space it is
    // given.
    Surface(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.statusBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // align(Start) overrides the column's centring for the back button alone.
            TextButton(onClick = onBackClick, modifier = Modifier.align(Alignment.Start)) { Text(stringResource(R.string.action_back)) }
            // The when on the sealed ContentState must cover every case, so a new state fails to
            // compile until it is handled here.
            when (val content = state.contentState) {
                ContentState.Loading -> CircularProgressIndicator()
                ContentState.UnknownRoom -> Text(stringResource(R.string.screen_join_room_cannot_preview), style = MaterialTheme.typography.bodyLarge)
                is ContentState.Failure -> {
                    // The retry button sends RetryFetchingContent; the presenter then sets
                    // Loading, which swaps this block for the spinner.
                    Text(stringResource(R.string.screen_join_room_loading_failed), style = MaterialTheme.typography.bodyLarge)
                    Button(onClick = { state.eventSink(JoinRoomEvent.RetryFetchingContent) }) { Text(stringResource(R.string.action_retry)) }
                }
                is ContentState.Loaded -> {
                    // The title falls back from name to alias to the raw room id. Example: name
                    // null and alias "#a:b" gives the title "#a:b", and the line below shows
                    // "#a:b" again.
                    Text(content.name ?: content.alias ?: content.roomId.value, style = MaterialTheme.typography.headlineSmall)
                    content.alias?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                    content.topic?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                    // The count is passed both as the plural selector and as the format argument;
                    // toInt keeps the low 32 bits of the Long.
                    Text(
                        pluralStringResource(R.plurals.screen_join_room_member_count, content.numberOfMembers.toInt(), content.numberOfMembers.toInt()),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The footer is chosen by the status carried in this loaded content.
                    JoinRoomFooter(state, content.joinAuthorisationStatus)
                }
            }
        }
    }
    // Drawn after the Surface, so the dialog shows over any content state, including Loading.
    val failed = listOf(state.joinAction, state.knockAction, state.cancelKnockAction).any { it is AsyncAction.Failure }
    if (failed) {
        // Both dismissal and OK send ClearActionStates, which resets all three actions, not only
        // the failed one.
        AlertDialog(
            onDismissRequest = { state.eventSink(JoinRoomEvent.ClearActionStates) },
            confirmButton = { TextButton(onClick = { state.eventSink(JoinRoomEvent.ClearActionStates) }) { Text(stringResource(R.string.action_ok)) } },
            text = { Text(stringResource(R.string.screen_join_room_action_failed)) },
        )
    }
}

/**
 * Draws the part of the screen that depends on joinAuthorisationStatus: the buttons for joining,
 * knocking or withdrawing a knock, or a message when we can't get in.
 */
@Composable
private fun JoinRoomFooter(state: JoinRoomState, status: JoinAuthorisationStatus) {
    // The when covers each JoinAuthorisationStatus.
    when (status) {
        is JoinAuthorisationStatus.IsInvited, JoinAuthorisationStatus.CanJoin -> Button(
            onClick = { state.eventSink(JoinRoomEvent.JoinRoom) },
            enabled = state.joinAction !is AsyncAction.Loading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Invited and CanJoin share this button and both send JoinRoom; only the label
            // differs, so accepting an invite is a plain join by id or alias.
            Text(stringResource(if (status is JoinAuthorisationStatus.IsInvited) R.string.action_accept else R.string.screen_join_room_join_action))
        }
        JoinAuthorisationStatus.CanKnock -> {
            // The field is controlled. Its value comes from state and each edit goes through the
            // presenter, so typed text appears only after knockMessage updates and the view
            // recomposes.
            OutlinedTextField(
                value = state.knockMessage,
                onValueChange = { state.eventSink(JoinRoomEvent.UpdateKnockMessage(it)) },
                label = { Text(stringResource(R.string.screen_join_room_knock_message_description)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Disabled only while the knock is loading. After it succeeds, this footer stays until
            // the refetched preview reports IsKnocked.
            Button(
                onClick = { state.eventSink(JoinRoomEvent.KnockRoom) },
                enabled = state.knockAction !is AsyncAction.Loading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.screen_join_room_knock_action))
            }
        }
        // Shown once the preview reports KNOCKED membership.
        JoinAuthorisationStatus.IsKnocked -> {
            Text(stringResource(R.string.screen_join_room_knock_sent_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.screen_join_room_knock_sent_description), style = MaterialTheme.typography.bodyMedium)
            // The withdraw button is disabled while its leave call is running; CancelKnock does
            // nothing until a preview has loaded.
            OutlinedButton(
                onClick = { state.eventSink(JoinRoomEvent.CancelKnock) },
                enabled = state.cancelKnockAction !is AsyncAction.Loading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.screen_join_room_cancel_knock_action))
            }
        }
        // No action is offered to a banned user.
        JoinAuthorisationStatus.IsBanned -> Text(stringResource(R.string.screen_join_room_ban_message), style = MaterialTheme.typography.bodyMedium)
        // NeedInvite and Unknown share one message, so an unrecognised join rule reads the same as
        // an invite-only room.
        JoinAuthorisationStatus.NeedInvite, JoinAuthorisationStatus.Unknown ->
            Text(stringResource(R.string.screen_join_room_invite_required_message), style = MaterialTheme.typography.bodyMedium)
    }
}
