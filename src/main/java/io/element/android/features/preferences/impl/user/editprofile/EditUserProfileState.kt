package io.element.android.features.preferences.impl.user.editprofile

import io.element.android.libraries.matrix.ui.media.AvatarAction
import io.element.android.libraries.permissions.api.PermissionsState

/**
 * The edit profile screen's state: the [displayName] and [bio] being edited, whether a save is under
 * way ([isSaving]), the avatar actions the avatar sheet offers (null while it is closed) and the
 * camera permission's state.
 */
data class EditUserProfileState(
    val displayName: String,
    val bio: String,
    val isSaving: Boolean,
    val avatarAction: List<AvatarAction>?,
    val cameraPermissionState: PermissionsState,
    val eventSink: (EditUserProfileEvent) -> Unit,
)

sealed interface EditUserProfileEvent {
    data class UpdateDisplayName(val name: String) : EditUserProfileEvent

    data class UpdateBio(val bio: String) : EditUserProfileEvent

    data class HandleAvatarAction(val action: AvatarAction) : EditUserProfileEvent

    data object Save : EditUserProfileEvent

    data object Exit : EditUserProfileEvent

    data object CloseDialog : EditUserProfileEvent
}
