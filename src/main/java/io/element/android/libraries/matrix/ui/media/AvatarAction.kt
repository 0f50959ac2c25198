package io.element.android.libraries.matrix.ui.media

/** What can be done with an avatar: a new photo taken or chosen, or the avatar removed. */
sealed interface AvatarAction {
    data object TakePhoto : AvatarAction

    data object ChoosePhoto : AvatarAction

    data object Remove : AvatarAction
}
