package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The heights and paddings buttons come in. */
enum class ButtonSize(val contentPadding: PaddingValues) {
    /** A medium button with little padding. */
    MediumLowPadding(PaddingValues(horizontal = 12.dp, vertical = 8.dp)),
}

/** An outlined button labelled [text]. */
@Composable
fun OutlinedButton(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.OutlinedButton(onClick = onClick, modifier = modifier, contentPadding = size.contentPadding) {
        Text(text)
    }
}
