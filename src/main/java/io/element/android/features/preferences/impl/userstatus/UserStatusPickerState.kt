package io.element.android.features.preferences.impl.userstatus

/**
 * State of the user status picker.
 */
class UserStatusPickerState
