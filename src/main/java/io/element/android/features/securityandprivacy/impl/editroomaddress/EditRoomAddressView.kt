/*
 * Draws the address editor from its state and sends typed text and Save back through the event
 * sink. The error under the field comes from the check's verdict or from a failed save. The line
 * below the field shows the whole address. Save is enabled only for a Valid address and shows
 * loading while saving. Once a save succeeds, the view calls onBack by itself.
 */
package io.element.android.features.securityandprivacy.impl.editroomaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import ru.mangokokos.larpgram.R

/** The address editor: a name, the address it makes, why it can't be had; a saved address goes [onBack]. */
@Composable
fun EditRoomAddressView(state: EditRoomAddressState, onBack: () -> Unit, modifier: Modifier) {
    // Keyed on the save action, so onBack runs once for each new Success rather than on every
    // recomposition.
    LaunchedEffect(state.saveAction) {
        if (state.saveAction is AsyncAction.Success) onBack()
    }
    // Holds the name that was being saved when the failure came, say "team". The not-available
    // error then stays while the field still reads "team" and clears as soon as the user edits it.
    val failedLocalPart = remember(state.saveAction) { state.localPart.takeIf { state.saveAction is AsyncAction.Failure } }
    TopBarPage(stringResource(R.string.screen_edit_room_address_title), onBack, modifier) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TgFormTextField(
                value = state.localPart,
                onValueChange = { state.eventSink(EditRoomAddressEvent.UpdateLocalPart(it)) },
                label = stringResource(R.string.screen_security_and_privacy_room_address_section_header),
                modifier = Modifier.fillMaxWidth(),
                error = when {
                    state.validity == RoomAddressValidity.InvalidSymbols -> stringResource(R.string.screen_edit_room_address_error_invalid)
                    // The homeserver may refuse it too, when another room took it meanwhile.
                    state.validity == RoomAddressValidity.NotAvailable || (state.saveAction is AsyncAction.Failure && state.localPart == failedLocalPart) ->
                        stringResource(R.string.screen_edit_room_address_error_not_available)
                    else -> null
                },
            )
            Text(state.address, style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.screen_edit_room_address_room_address_section_footer), style = MaterialTheme.typography.bodySmall)
            // Enabled only when the last check came back Valid.
            TgFormPrimaryButton(
                text = stringResource(R.string.action_save),
                onClick = { state.eventSink(EditRoomAddressEvent.Save) },
                enabled = state.canBeSaved,
                loading = state.saveAction == AsyncAction.Loading,
            )
        }
    }
}
