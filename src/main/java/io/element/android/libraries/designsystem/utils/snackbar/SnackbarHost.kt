@file:JvmName("SnackbarHostCalls")

package io.element.android.libraries.designsystem.utils.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

// The source-form calls of the app's snackbar host and host state, as its Kotlin screens call them; the
// bodies are the first commit's compiled forms (SnackbarHostKt.java, SnackbarDispatcherKt.java).

@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    SnackbarHostKt.SnackbarHost(hostState, modifier, currentComposer, 0, 0)
}

@Composable
fun rememberSnackbarHostState(snackbarMessage: SnackbarMessage?): SnackbarHostState =
    SnackbarDispatcherKt.rememberSnackbarHostState(snackbarMessage, currentComposer)
