/*
 * Shows a modal dialog with a spinner, an optional message and an optional Cancel button, and
 * sends every dismissal to one callback.
 */
package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ru.mangokokos.larpgram.R

/** How a [ProgressDialog] shows progress. */
sealed interface ProgressDialogType {
    /**
     * The only kind, where the spinner shows no amount.
     */
    data object Indeterminate : ProgressDialogType
}

/** A dialog with a spinner and [text]; with [showCancelButton] its Cancel calls [onDismissRequest]. */
@Composable
fun ProgressDialog(
    text: String?,
    type: ProgressDialogType,
    showCancelButton: Boolean,
    onDismissRequest: () -> Unit,
) {
    // Back presses and taps outside also call onDismissRequest, whether or not the Cancel button
    // is shown.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface {
            Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                CircularProgressIndicator()
                // A null text adds no row, so the 16 dp gap appears only between the children that
                // are present.
                text?.let { Text(it) }
                if (showCancelButton) {
                    // Cancel uses the same callback as back presses and taps outside.
                    TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.action_cancel)) }
                }
            }
        }
    }
}
