package io.element.android.libraries.designsystem.utils.snackbar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Hands snackbar messages from anywhere in the app to the screen that shows them. */
class SnackbarDispatcher {
    private val message = MutableStateFlow<SnackbarMessage?>(null)

    /** The message to show now, null when there is none. */
    @JvmField
    val snackbarMessage: StateFlow<SnackbarMessage?> = message.asStateFlow()

    fun post(message: SnackbarMessage) {
        this.message.value = message
    }

    /** Drops [message] once it has been shown, unless a newer one came meanwhile. */
    fun clear(message: SnackbarMessage) {
        this.message.compareAndSet(message, null)
    }
}
