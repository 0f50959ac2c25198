package io.element.android.libraries.usersearch.api

import io.element.android.libraries.matrix.api.user.MatrixUser

/** A user a search found. */
data class UserSearchResult(
    val matrixUser: MatrixUser,
)
