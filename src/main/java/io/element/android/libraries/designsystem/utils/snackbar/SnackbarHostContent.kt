package io.element.android.libraries.designsystem.utils.snackbar

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * The effect of [rememberSnackbarHostState]: shows [text] (with the action [actionLabel]) in [hostState],
 * then clears [message] from [dispatcher], so that it shows once.
 */
internal fun showSnackbarEffect(
    message: SnackbarMessage,
    actionLabel: String?,
    hostState: SnackbarHostState,
    text: String,
    dispatcher: SnackbarDispatcher,
): suspend CoroutineScope.() -> Unit = {
    hostState.showSnackbar(message = text, actionLabel = actionLabel)
    dispatcher.clear(message)
}
