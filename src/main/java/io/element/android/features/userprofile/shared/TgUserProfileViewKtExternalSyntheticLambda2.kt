/*
 * Serves as a call-button click handler that turns the profile state's DM room id into a RoomId
 * and hands it, with a call intent, to onStartCall.
 */
package io.element.android.features.userprofile.shared

import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.notification.CallIntent

// Starts an audio (variant 0) or video call in the DM room, if there is one.
class TgUserProfileViewKtExternalSyntheticLambda2(
    val state: UserProfileState,
    val onStartCall: (RoomId, CallIntent) -> Unit,
    val variant: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Any variant other than 0, not only 1, asks for CallIntent.VIDEO.
        when (variant) {
            0 -> {
                val dmRoomId = state.dmRoomId
                // With no DM room the click does nothing, and onStartCall is never called.
                if (dmRoomId != null) {
                    onStartCall.invoke(RoomId(dmRoomId), CallIntent.AUDIO)
                }
            }
            else -> {
                val dmRoomId = state.dmRoomId
                if (dmRoomId != null) {
                    onStartCall.invoke(RoomId(dmRoomId), CallIntent.VIDEO)
                }
            }
        }
    }
}
