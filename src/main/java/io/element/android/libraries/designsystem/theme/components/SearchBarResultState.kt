package io.element.android.libraries.designsystem.theme.components

/** What a search bar shows under its field. */
sealed interface SearchBarResultState<out T> {
    /** Nothing searched yet. */
    data object Initial : SearchBarResultState<Nothing>

    /** The search found nothing. */
    data object NoResultsFound : SearchBarResultState<Nothing>

    data class Results<T>(val results: T) : SearchBarResultState<T>
}
