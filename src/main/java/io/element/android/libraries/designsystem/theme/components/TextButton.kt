package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A text button labelled [text]; with [showProgress] a small spinner stands before the label. */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showProgress: Boolean = false,
) {
    androidx.compose.material3.TextButton(onClick = onClick, modifier = modifier) {
        if (showProgress) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        androidx.compose.material3.Text(text)
    }
}
