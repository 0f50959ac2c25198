/*
 * Turns a one-argument callback into an event on state.eventSink, choosing the event by classId: 0
 * sends UpdateDisplayName, 1 sends UpdateBio, and any other value sends HandleAvatarAction.
 */
package io.element.android.features.preferences.impl.user.editprofile

import io.element.android.libraries.matrix.ui.media.AvatarAction

class EditUserProfileViewLambda0(val state: EditUserProfileState, val classId: Int) : (Any?) -> Unit {
    /**
     * The argument is cast without a check, so a value of the wrong type for the chosen classId
     * throws ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (classId) {
            0 -> {
    state.eventSink.invoke(EditUserProfileEvent.UpdateDisplayName(it as String))
            }
            1 -> {
    state.eventSink.invoke(EditUserProfileEvent.UpdateBio(it as String))
            }
            else -> {
    state.eventSink.invoke(EditUserProfileEvent.HandleAvatarAction(it as AvatarAction))
            }
        }
    }
}
