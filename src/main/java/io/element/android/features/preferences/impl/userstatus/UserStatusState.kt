/*
 * Holds the immutable UI state of the user-status screen: the displayed and raw status (either may
 * be null), the picker's state, the progress of a status update, and the sink for
 * UserStatusEvents.
 */
package io.element.android.features.preferences.impl.userstatus

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.matrix.api.user.UserStatus

data class UserStatusState(
    val displayedStatus: DisplayedStatus?,
    val rawStatus: UserStatus?,
    val pickerState: UserStatusPickerState,
    val updateStatusAction: AsyncAction<Unit>,
    val eventSink: (UserStatusEvents) -> Unit,
)
