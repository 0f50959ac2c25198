package io.element.android.features.startchat.impl.userlist

import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * Events of the user list; each case is a final UserListEvent$ class (Java) or a nested class.
 * Not sealed: the Java cases, compiled after Kotlin, would not be among its permitted subclasses.
 */
interface UserListEvent {
    /** The search field's text changed. */
    data class UpdateSearchQuery(val query: String) : UserListEvent

    /** A user is picked (multi-selection). */
    data class AddToSelection(val matrixUser: MatrixUser) : UserListEvent

    /** A picked user is let go (multi-selection). */
    data class RemoveFromSelection(val matrixUser: MatrixUser) : UserListEvent
}
