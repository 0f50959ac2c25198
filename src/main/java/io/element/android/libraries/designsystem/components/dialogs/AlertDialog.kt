/*
 * Holds two simple dialogs: an informational AlertDialog with a single OK button, and RetryDialog,
 * which builds an error-titled retry prompt on top of ConfirmationDialog.
 */
package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mangokokos.larpgram.R

/** A dialog telling [content] under [title], closed by its OK button. */
@Composable
fun AlertDialog(
    content: String,
    onDismiss: () -> Unit,
    title: String? = null,
) {
    // The OK button and a dismiss request both call onDismiss; a null title leaves the title slot
    // empty.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(it) } },
        text = { Text(content) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_ok)) } },
    )
}

/** A dialog telling [content] with Retry and Cancel. */
@Composable
fun RetryDialog(
    content: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    // No cancel handler is passed, so ConfirmationDialog's default routes Cancel to onDismiss as
    // well.
    ConfirmationDialog(
        content = content,
        onSubmitClick = onRetry,
        onDismiss = onDismiss,
        title = stringResource(R.string.common_error),
        submitText = stringResource(R.string.action_retry),
    )
}
