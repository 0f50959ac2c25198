package io.element.android.features.preferences.impl.labs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The labs screen. Its content is not in the tree yet, so it shows nothing. */
@Composable
fun LabsView(
    state: LabsState,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
}
