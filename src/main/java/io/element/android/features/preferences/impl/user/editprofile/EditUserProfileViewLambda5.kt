/*
 * Turns a no-argument callback into an event on state.eventSink, chosen by classId: 1 sends Save,
 * 2 sends Exit, and 0 or any other value sends CloseDialog.
 */
package io.element.android.features.preferences.impl.user.editprofile

class EditUserProfileViewLambda5(val state: EditUserProfileState, val classId: Int) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
    state.eventSink.invoke(EditUserProfileEvent.CloseDialog)
            }
            1 -> {
    state.eventSink.invoke(EditUserProfileEvent.Save)
            }
            2 -> {
    state.eventSink.invoke(EditUserProfileEvent.Exit)
            }
            else -> {
    state.eventSink.invoke(EditUserProfileEvent.CloseDialog)
            }
        }
    }
}
