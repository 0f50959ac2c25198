package io.element.android.features.preferences.impl.userstatus

/**
 * Events of the user status setting.
 */
sealed interface UserStatusEvents
