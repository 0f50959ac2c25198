/*
 * Describes the stages of loading a value, from not started through loading to success or failure.
 */
package io.element.android.libraries.architecture

sealed interface AsyncData<out T> {
    data object Uninitialized : AsyncData<Nothing>
    /**
     * prevData keeps earlier data at hand, and Failure can carry it too, yet dataOrNull still
     * returns null.
     */
    data class Loading<T>(val prevData: T? = null) : AsyncData<T>
    data class Success<T>(val data: T) : AsyncData<T>
    data class Failure<T>(val error: Throwable, val prevData: T? = null) : AsyncData<T>

    /** The data held by a success, null otherwise. */
    fun dataOrNull(): T? = (this as? Success<T>)?.data
}
