package io.element.android.features.preferences.impl.userstatus

/**
 * State of the user status picker: whether it is shown.
 */
class UserStatusPickerState(val isShown: Boolean)
