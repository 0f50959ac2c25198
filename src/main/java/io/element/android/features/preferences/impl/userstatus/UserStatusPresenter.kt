/*
 * Keeps the user's status for the settings root. On first composition it fetches the session's
 * status and stores it once the call succeeds. Picker events toggle the dialog, while set and
 * clear events launch a homeserver update whose progress is exposed as an AsyncAction. The local
 * status changes only after the update succeeds, so a failed update leaves the old status shown.
 */
package io.element.android.features.preferences.impl.userstatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.UserSet
import io.element.android.libraries.matrix.api.user.UserStatus
import kotlinx.coroutines.launch

/** The settings root's status card: our status as the homeserver has it, set or cleared through the picker. */
class UserStatusPresenter(
    private val matrixClient: MatrixClient,
) {
    @Composable
    fun present(): UserStatusState {
        // This scope is bound to the composition, so leaving it cancels an update still in flight.
        val scope = rememberCoroutineScope()
        // This stays null both before the fetch returns and when the fetch fails, and the status
        // card then shows its placeholder.
        var rawStatus by remember { mutableStateOf<UserStatus?>(null) }
        var isPickerShown by remember { mutableStateOf(false) }
        var updateStatusAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        // The Unit key runs the fetch once per entry into composition. A failure updates nothing.
        LaunchedEffect(Unit) { matrixClient.getUserStatus(matrixClient.sessionId).onSuccess { rawStatus = it } }

        // The picker closes before the request, so the dialog is gone while Loading. Nothing here
        // stops a second update from starting during Loading.
        fun update(status: UserStatus?) = scope.launch {
            isPickerShown = false
            updateStatusAction = AsyncAction.Loading
            matrixClient.setUserStatus(status)
                .onSuccess {
                    // ClearStatus passes null here, which puts the card back to its placeholder.
                    rawStatus = status
                    updateStatusAction = AsyncAction.Success(Unit)
                }
                .onFailure { updateStatusAction = AsyncAction.Failure(it) }
        }

        return UserStatusState(
            displayedStatus = rawStatus?.let { UserSet(it) },
            rawStatus = rawStatus,
            pickerState = UserStatusPickerState(isPickerShown),
            updateStatusAction = updateStatusAction,
            eventSink = { event ->
                when (event) {
                    UserStatusEvents.OpenPicker -> isPickerShown = true
                    UserStatusEvents.ClosePicker -> isPickerShown = false
                    is UserStatusEvents.SetStatus -> update(event.status)
                    UserStatusEvents.ClearStatus -> update(null)
                }
            },
        )
    }
}
