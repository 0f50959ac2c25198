package io.element.android.libraries.designsystem.utils.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The app's snackbar host: material3's, over [hostState]. */
@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    androidx.compose.material3.SnackbarHost(hostState, modifier)
}

/**
 * A host state remembered for this place, which shows [snackbarMessage] once when it is given (a new
 * message instance shows again).
 */
@Composable
fun rememberSnackbarHostState(snackbarMessage: SnackbarMessage?): SnackbarHostState {
    val snackbarHostState = remember { SnackbarHostState() }
    val text = snackbarMessage?.let { stringResource(it.messageResId) } ?: return snackbarHostState
    LaunchedEffect(snackbarMessage) {
        snackbarHostState.showSnackbar(text)
    }
    return snackbarHostState
}
