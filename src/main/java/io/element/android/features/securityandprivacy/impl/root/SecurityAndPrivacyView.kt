/*
 * Draws the settings screen from its state. Each control reflects editedSettings and sends an
 * event to the presenter, which makes every change. From top to bottom it shows a save error line,
 * the room access options, an address row for a public room, the encryption switch with its
 * confirmation dialog, and the history options. EncryptionSection takes plain values and callbacks
 * rather than the state. SectionHeader and Option draw the headers and radio rows.
 */
package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import ru.mangokokos.larpgram.R

/**
 * A room's security and privacy: who may join, encryption, who can read the history and, for a room anyone
 * may join, its address ([navigate] opens its editor); Save (in the top bar) writes the changes.
 */
@Composable
fun SecurityAndPrivacyView(state: SecurityAndPrivacyState, navigate: (SecurityAndPrivacyNavigation) -> Unit, modifier: Modifier) {
    val eventSink = state.eventSink
    // Save sits in the top bar. It is enabled only while the edits differ from the room and no
    // save is running, so a second tap can't start another save.
    TopBarPage(
        stringResource(R.string.screen_room_details_security_and_privacy_title),
        { navigate(SecurityAndPrivacyNavigation.Back) },
        modifier,
        actions = {
            TextButton(onClick = { eventSink(SecurityAndPrivacyEvent.Save) }, enabled = state.canBeSaved && state.saveAction != AsyncAction.Loading) {
                Text(stringResource(R.string.action_save))
            }
        },
    ) {
        // Shown while the last save has failed; the next Save sets the action to Loading, which
        // hides it.
        if (state.saveAction is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_security_and_privacy_save_error), color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
        }
        SectionHeader(R.string.screen_security_and_privacy_room_access_section_header)
        // One radio row per access value, in the enum's order. The when must cover every value, so
        // a new access value needs its own title here.
        SecurityAndPrivacyRoomAccess.entries.forEach { access ->
            Option(
                stringResource(
                    when (access) {
                        SecurityAndPrivacyRoomAccess.InviteOnly -> R.string.screen_security_and_privacy_room_access_invite_only_option_title
                        SecurityAndPrivacyRoomAccess.AskToJoin -> R.string.screen_security_and_privacy_ask_to_join_option_title
                        SecurityAndPrivacyRoomAccess.Anyone -> R.string.screen_security_and_privacy_room_access_anyone_option_title
                    }
                ),
                selected = state.editedSettings.roomAccess == access,
            ) { eventSink(SecurityAndPrivacyEvent.ChangeRoomAccess(access)) }
        }
        // Follows the edited access, so choosing Anyone shows the address row before it is saved.
        if (state.isPublic) {
            SectionHeader(R.string.screen_security_and_privacy_room_address_section_header)
            // With no canonical alias, the row offers to add one; either way, a tap opens the
            // editor.
            Text(
                state.address ?: stringResource(R.string.screen_security_and_privacy_add_room_address_action),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.fillMaxWidth().clickable { navigate(SecurityAndPrivacyNavigation.EditRoomAddress) }.padding(16.dp),
            )
        }
        // canToggle comes from the saved settings. The switch therefore stays usable while
        // encryption is only edited on, so it can be turned back off, and it locks once the room
        // is encrypted.
        EncryptionSection(
            state.editedSettings.isEncrypted,
            !state.savedSettings.isEncrypted,
            state.showEncryptionConfirmation,
            { eventSink(SecurityAndPrivacyEvent.ToggleEncryption) },
            { eventSink(SecurityAndPrivacyEvent.ConfirmEnableEncryption) },
            { eventSink(SecurityAndPrivacyEvent.CancelEnableEncryption) },
            Modifier,
        )
        SectionHeader(R.string.screen_security_and_privacy_room_history_section_header)
        // WorldReadable is offered only to a public room, in line with the presenter dropping it
        // when access leaves Anyone.
        buildList {
            add(RoomHistoryVisibility.Shared to R.string.screen_security_and_privacy_room_history_since_selecting_option_title)
            add(RoomHistoryVisibility.Invited to R.string.screen_security_and_privacy_room_history_since_invite_option_title)
            if (state.isPublic) add(RoomHistoryVisibility.WorldReadable to R.string.screen_security_and_privacy_room_history_anyone_option_title)
        }.forEach { (visibility, title) ->
            Option(stringResource(title), selected = state.editedSettings.historyVisibility == visibility) {
                eventSink(SecurityAndPrivacyEvent.ChangeHistoryVisibility(visibility))
            }
        }
    }
}

/**
 * The encryption switch: on when [isEncrypted]; [canToggle] while the room isn't encrypted yet. Turning it on
 * asks first ([showConfirmation]: [onConfirm] or [onDismiss]).
 */
@Composable
fun EncryptionSection(
    isEncrypted: Boolean,
    canToggle: Boolean,
    showConfirmation: Boolean,
    onToggle: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier) {
        SectionHeader(R.string.screen_security_and_privacy_encryption_section_header)
        // The whole row toggles, and the Switch has no handler of its own. Each tap goes once
        // through onToggle, and the presenter decides whether to ask, turn off or ignore it.
        Row(
            Modifier.fillMaxWidth().toggleable(isEncrypted, enabled = canToggle, onValueChange = { onToggle() }).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.screen_security_and_privacy_encryption_toggle_title), style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
            Switch(checked = isEncrypted, onCheckedChange = null, enabled = canToggle)
        }
        Text(
            stringResource(R.string.screen_security_and_privacy_encryption_section_footer),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
    // Confirming and dismissing both clear showConfirmation in the presenter, which removes the
    // dialog.
    if (showConfirmation) {
        ConfirmationDialog(
            title = stringResource(R.string.screen_security_and_privacy_enable_encryption_alert_title),
            content = stringResource(R.string.screen_security_and_privacy_enable_encryption_alert_description),
            onSubmitClick = onConfirm,
            onDismiss = onDismiss,
        )
    }
}

@Composable
private fun SectionHeader(title: Int) {
    // More padding above than below keeps each header close to its rows.
    Text(stringResource(title), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp))
}

@Composable
private fun Option(title: String, selected: Boolean, onClick: () -> Unit) {
    // The row handles the click through selectable, so the RadioButton's onClick is null and it
    // only shows the selection.
    Row(Modifier.fillMaxWidth().selectable(selected, onClick = onClick).padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = null)
        Text(title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 12.dp))
    }
}
