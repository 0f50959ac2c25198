package io.element.android.libraries.matrix.api.user

/** What a user directory search found; [limited] when the directory had more than asked for. */
data class MatrixSearchUserResults(
    val results: List<MatrixUser>,
    val limited: Boolean,
)
