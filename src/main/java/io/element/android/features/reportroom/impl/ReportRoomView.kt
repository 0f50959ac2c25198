/*
 * Draws the report form from its state and sends each edit, toggle and Report tap to the event
 * sink. A Success progress closes the screen through onBack. A Failure shows an error under the
 * reason field, and Loading puts the button in its loading look. The button stays disabled while
 * the reason is blank.
 */
package io.element.android.features.reportroom.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import ru.mangokokos.larpgram.R

/** The report form: a reason, leaving the room too, and Report (once there is a reason); a sent report goes [onBack]. */
@Composable
fun ReportRoomView(state: ReportRoomState, onBack: () -> Unit, modifier: Modifier) {
    // Keyed on reportAction, so it runs once for each new progress value. Loading and Failure do
    // nothing here; only Success leaves the screen.
    LaunchedEffect(state.reportAction) {
        if (state.reportAction is AsyncAction.Success) onBack()
    }
    TopBarPage(stringResource(R.string.action_report_room), onBack, modifier) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The error text is set only while the last report has failed. It stays through
            // further typing until another Report changes the progress.
            TgFormTextField(
                value = state.reason,
                onValueChange = { state.eventSink(ReportRoomEvent.UpdateReason(it)) },
                label = stringResource(R.string.screen_report_room_reason),
                modifier = Modifier.fillMaxWidth(),
                error = (state.reportAction as? AsyncAction.Failure)?.let { stringResource(R.string.screen_report_room_error) },
            )
            // The whole row is toggleable and the Switch has no callback of its own, so one tap
            // sends exactly one ToggleLeaveRoom.
            Row(
                Modifier.fillMaxWidth().toggleable(state.leaveRoom, onValueChange = { state.eventSink(ReportRoomEvent.ToggleLeaveRoom) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the label fill the spare width, which pushes the Switch to the
                // row's end.
                Text(stringResource(R.string.screen_report_room_leave), style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
                Switch(checked = state.leaveRoom, onCheckedChange = null)
            }
            TgFormPrimaryButton(
                text = stringResource(R.string.action_report),
                onClick = { state.eventSink(ReportRoomEvent.Report) },
                enabled = state.canReport,
                loading = state.reportAction == AsyncAction.Loading,
            )
        }
    }
}
