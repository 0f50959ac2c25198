/*
 * Shows a yes/no dialog while the crash state reports a crash, and turns each answer into a crash
 * detection event. Yes clears the crash flag and then opens the bug report. No clears all crash
 * data. Dismissing only clears the flag.
 */
package io.element.android.features.rageshake.api.crash

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** Asks, after a crash on the last run, whether to report it; shown by the root over every screen. */
@Composable
fun CrashDetectionView(
    state: CrashDetectionState,
    onOpenBugReport: () -> Unit,
) {
    // While crashDetected is false nothing is composed, so the dialog goes away once a reset event
    // makes the state report false.
    if (state.crashDetected) {
        CrashDetectionContent(
            state.appName,
            onYesClick = {
                state.eventSink(CrashDetectionEvents.ResetAppHasCrashed)
                onOpenBugReport()
            },
            onNoClick = { state.eventSink(CrashDetectionEvents.ResetAllCrashData) },
            onDismiss = { state.eventSink(CrashDetectionEvents.ResetAppHasCrashed) },
        )
    }
}

@Composable
fun CrashDetectionContent(
    appName: String,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Back or a tap outside the dialog calls onDismissRequest, not either button's handler.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onYesClick) { Text(stringResource(R.string.action_yes)) } },
        dismissButton = { TextButton(onClick = onNoClick) { Text(stringResource(R.string.action_no)) } },
        text = { Text(stringResource(R.string.larpgram_crash_detection_content, appName)) },
    )
}
