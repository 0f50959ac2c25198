package io.element.android.features.startchat.impl.userlist

/**
 * Events of the user list; each case is a final UserListEvent$ class.
 */
sealed interface UserListEvent
