/*
 * Turns a block or unblock choice into a no-argument callback that sends an event with a true
 * argument to the profile state's event sink.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState

class TgRoomDetailsBlockToggle(
    private val state: UserProfileState,
    private val isBlocked: Boolean,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Both branches pick the event from isBlocked alone: UnblockUser when true, BlockUser when
        // false.
        when (classId) {
            0 -> state.eventSink(
                if (isBlocked) UserProfileEvent.UnblockUser(true) else UserProfileEvent.BlockUser(true)
            )
            else -> state.eventSink(
                if (isBlocked) UserProfileEvent.UnblockUser(true) else UserProfileEvent.BlockUser(true)
            )
        }
    }
}
