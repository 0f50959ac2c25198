package io.element.android.features.preferences.impl.root

import io.element.android.features.preferences.impl.userstatus.UserStatusState
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * The settings root's state: the signed-in [myUser], their status ([userStatusState], null hides the
 * status card), a [snackbarMessage] to show, whether the developer options are shown, and the app's [version].
 */
data class PreferencesRootState(
    val myUser: MatrixUser,
    val userStatusState: UserStatusState?,
    val snackbarMessage: SnackbarMessage?,
    val showDeveloperSettings: Boolean,
    val version: String,
    val eventSink: (PreferencesRootEvents) -> Unit,
)

sealed interface PreferencesRootEvents {
    /** A tap on the version footer; enough of them unlock the developer options. */
    data object OnVersionInfoClick : PreferencesRootEvents
}
