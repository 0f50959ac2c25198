package io.element.android.features.logout.impl

import io.element.android.libraries.architecture.AsyncAction

/** The sign-out screen's state: where the sign-out stands ([logoutAction]; Confirming asks first). */
data class LogoutState(
    val logoutAction: AsyncAction<Unit>,
    val eventSink: (LogoutEvents) -> Unit,
)

sealed interface LogoutEvents {
    /** Signs out (after the confirmation); with [ignoreSdkError], a failure of the servers is passed over. */
    data class Logout(val ignoreSdkError: Boolean) : LogoutEvents

    data object CloseDialogs : LogoutEvents
}
