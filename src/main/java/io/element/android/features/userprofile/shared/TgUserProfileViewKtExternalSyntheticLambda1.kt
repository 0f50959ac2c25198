/*
 * Maps an integer chosen at construction to one UserProfileEvent and sends it to the captured
 * state's eventSink, so a single class serves as several profile click handlers.
 */
package io.element.android.features.userprofile.shared

import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState

// Sends one profile event to the state's event sink; the variant picks which event.
class TgUserProfileViewKtExternalSyntheticLambda1(
    val state: UserProfileState,
    val variant: Int,
) : Function0<Unit> {

    /**
     * Variants 0 and 4 send the same StartDM object, and 6 and the default send the same
     * ClearConfirmationDialog object.
     */
    override fun invoke() {
        val startDM = UserProfileEvent.StartDM
        val clearConfirmationDialog = UserProfileEvent.ClearConfirmationDialog
        val userProfileState = state
        // Only 0 to 7 are matched, and any other value, including negatives, clears the
        // confirmation dialog. Variant 2 copies the state's userId, while 5 and 7 pass false to
        // BlockUser and UnblockUser.
        when (variant) {
            0 -> userProfileState.eventSink.invoke(startDM)
            1 -> userProfileState.eventSink.invoke(UserProfileEvent.WithdrawVerification)
            2 -> userProfileState.eventSink.invoke(UserProfileEvent.CopyToClipboard(userProfileState.userId))
            3 -> userProfileState.eventSink.invoke(UserProfileEvent.ClearStartDMState)
            4 -> userProfileState.eventSink.invoke(startDM)
            5 -> userProfileState.eventSink.invoke(UserProfileEvent.BlockUser(false))
            6 -> userProfileState.eventSink.invoke(clearConfirmationDialog)
            7 -> userProfileState.eventSink.invoke(UserProfileEvent.UnblockUser(false))
            else -> userProfileState.eventSink.invoke(clearConfirmationDialog)
        }
    }
}
