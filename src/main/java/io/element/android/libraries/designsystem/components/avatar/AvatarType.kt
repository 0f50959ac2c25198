package io.element.android.libraries.designsystem.components.avatar

/** The shape family of an avatar; the share sheet draws its tiles as users. */
sealed interface AvatarType {
    data object User : AvatarType
}
