/*
 * Shows a three-choice dialog while the shake state asks for it, and maps each choice to a
 * rageshake event. Yes dismisses and opens the bug report, No dismisses, and Disable stops shake
 * detection. Back or a tap outside the dialog counts as No.
 */
package io.element.android.features.rageshake.api.detection

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** Offers a bug report after the device was shaken; shown by the root over every screen. */
@Composable
fun RageshakeDetectionView(
    state: RageshakeDetectionState,
    onOpenBugReport: () -> Unit,
) {
    // Every choice sends Dismiss or Disable, so each one closes the dialog.
    if (state.showDialog) {
        RageshakeDialogContent(
            onNoClick = { state.eventSink(RageshakeDetectionEvents.Dismiss) },
            onDisableClick = { state.eventSink(RageshakeDetectionEvents.Disable) },
            onYesClick = {
                state.eventSink(RageshakeDetectionEvents.Dismiss)
                onOpenBugReport()
            },
        )
    }
}

@Composable
fun RageshakeDialogContent(
    onNoClick: () -> Unit,
    onDisableClick: () -> Unit,
    onYesClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onNoClick,
        confirmButton = { TextButton(onClick = onYesClick) { Text(stringResource(R.string.action_yes)) } },
        dismissButton = {
            Row {
                // Disable and No share the dismiss slot inside one Row, with Disable placed first.
                TextButton(onClick = onDisableClick) { Text(stringResource(R.string.action_disable)) }
                TextButton(onClick = onNoClick) { Text(stringResource(R.string.action_no)) }
            }
        },
        text = { Text(stringResource(R.string.larpgram_rageshake_detection_content)) },
    )
}
