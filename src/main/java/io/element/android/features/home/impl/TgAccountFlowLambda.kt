package io.element.android.features.home.impl

import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * Maps a combined (user, index) pair to an account entry: the current account follows the
 * emitted user, other accounts keep the captured [user].
 */
internal fun accountFlowEntry(isCurrent: Boolean, user: MatrixUser): suspend (MatrixUser, Int) -> TgAccount =
    { currentUser, index ->
        TgAccount(if (isCurrent) currentUser else user, index, isCurrent)
    }
