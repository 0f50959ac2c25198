package io.element.android.libraries.architecture

/**
 * Unlike AsyncData, Loading and Failure here carry no earlier result.
 */
sealed interface AsyncAction<out T> {
    data object Uninitialized : AsyncAction<Nothing>
    data object Loading : AsyncAction<Nothing>
    /** Waiting for the user to confirm the action before it runs. */
    data object Confirming : AsyncAction<Nothing>
    data class Success<T>(val data: T) : AsyncAction<T>
    data class Failure(val error: Throwable) : AsyncAction<Nothing>
}
