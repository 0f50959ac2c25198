/*
 * Draws the refused-permission dialog from a PermissionsState: nothing while showDialog is false,
 * otherwise a confirmation dialog.
 */
package io.element.android.libraries.permissions.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import ru.mangokokos.larpgram.R

/** The dialog that explains a refused permission, while [state] shows it. */
@Composable
fun PermissionsView(state: PermissionsState) {
    if (!state.showDialog) return
    // Confirm and dismiss both send CloseDialog, so the dialog stays until whatever owns the state
    // clears showDialog.
    ConfirmationDialog(
        content = stringResource(R.string.common_permission_refused),
        onSubmitClick = { state.eventSink(PermissionsEvent.CloseDialog) },
        onDismiss = { state.eventSink(PermissionsEvent.CloseDialog) },
    )
}
