package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.mangokokos.larpgram.R

/**
 * A dialog that asks to confirm [content]: submit, cancel and an optional third button. A
 * [destructiveSubmit] shows the submit button in the error colour. (R8 parks it in
 * kotlin.reflect.jvm, as KCallablesJvm.ConfirmationDialog in compiled form.)
 */
@Composable
fun ConfirmationDialog(
    content: String,
    onSubmitClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    submitText: String = stringResource(R.string.action_ok),
    cancelText: String = stringResource(R.string.action_cancel),
    destructiveSubmit: Boolean = false,
    thirdButtonText: String? = null,
    onCancelClick: () -> Unit = onDismiss,
    onThirdButtonClick: () -> Unit = {},
    icon: @Composable (() -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        icon = icon,
        title = title?.let { { Text(it) } },
        text = { Text(content) },
        confirmButton = {
            TextButton(onClick = onSubmitClick) {
                Text(submitText, color = if (destructiveSubmit) MaterialTheme.colorScheme.error else Color.Unspecified)
            }
        },
        dismissButton = {
            thirdButtonText?.let { TextButton(onClick = onThirdButtonClick) { Text(it) } }
            TextButton(onClick = onCancelClick) { Text(cancelText) }
        },
    )
}
