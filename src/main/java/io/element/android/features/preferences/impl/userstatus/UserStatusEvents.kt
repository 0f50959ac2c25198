package io.element.android.features.preferences.impl.userstatus

import io.element.android.libraries.matrix.api.user.UserStatus

/**
 * Events of the user status setting.
 */
sealed interface UserStatusEvents {
    data object OpenPicker : UserStatusEvents
    data object ClosePicker : UserStatusEvents

    /** Sets [status] as ours on the homeserver. */
    data class SetStatus(val status: UserStatus) : UserStatusEvents
    data object ClearStatus : UserStatusEvents
}
