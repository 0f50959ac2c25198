package io.element.android.features.userprofile.api

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId

/**
 * A user's profile as the profile screen shows it. [dmRoomId] is the raw id of the DM with the user,
 * null when there is none; [isBlocked] whether the user is in our ignored users.
 */
data class UserProfileState(
    val userId: UserId,
    val userName: String?,
    val avatarUrl: String?,
    val about: String?,
    val isBlocked: AsyncData<Boolean>,
    val verificationState: UserProfileVerificationState,
    val startDmActionState: AsyncAction<RoomId>,
    val displayConfirmationDialog: ConfirmationDialog?,
    val isCurrentUser: Boolean,
    val dmRoomId: String?,
    val canCall: Boolean,
    val snackbarMessage: SnackbarMessage?,
    val eventSink: (UserProfileEvent) -> Unit,
) {
    enum class ConfirmationDialog {
        Block,
        Unblock,
    }
}

enum class UserProfileVerificationState {
    UNKNOWN,
    VERIFIED,
    UNVERIFIED,
    VERIFICATION_VIOLATION,
}
