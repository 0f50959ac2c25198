/*
 * Defines the contract for starting a room picker: Params give the session, the mode and a maximum
 * room count, and a Callback plugin hears of the selection, cancellation or a needed session
 * verification.
 */
package io.element.android.libraries.roomselect.api

import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.forward.ForwardOptions

interface RoomSelectEntryPoint {
    data class Params(
        val sessionId: SessionId,
        val mode: RoomSelectMode,
        val maxNumberOfRooms: Int,
    )

    interface Callback : Plugin {
        fun onRoomSelected(
            roomId: RoomId,
            roomsToForward: List<RoomId>,
        )

        /**
         * Has an empty default body, so implementers may ignore option changes.
         */
        fun onForwardOptionsChanged(options: ForwardOptions) {
            // no-op by default
        }

        fun onCancel()

        fun onSessionVerificationRequired(sessionId: SessionId)
    }
}
