/*
 * Actions the profile screen sends into UserProfileState.eventSink. The needsConfirmation flags
 * decide whether block and unblock first raise a dialog or act at once.
 */
package io.element.android.features.userprofile.api

import io.element.android.libraries.matrix.api.core.UserId

sealed interface UserProfileEvent {
    data object StartDM : UserProfileEvent
    data object ClearStartDMState : UserProfileEvent
    data class BlockUser(val needsConfirmation: Boolean) : UserProfileEvent
    data class UnblockUser(val needsConfirmation: Boolean) : UserProfileEvent
    data object ClearConfirmationDialog : UserProfileEvent
    data object WithdrawVerification : UserProfileEvent
    data class CopyToClipboard(val userId: UserId) : UserProfileEvent
}
