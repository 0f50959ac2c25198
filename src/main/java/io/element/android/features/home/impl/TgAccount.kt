package io.element.android.features.home.impl

import io.element.android.libraries.matrix.api.user.MatrixUser

/** An account in the home's account switcher: its user, its place in the list, and whether it is the one shown. */
data class TgAccount(
    val user: MatrixUser,
    val index: Int,
    val isCurrent: Boolean,
)
