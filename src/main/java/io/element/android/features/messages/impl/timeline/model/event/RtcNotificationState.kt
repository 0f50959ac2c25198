package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.notification.CallIntent

/** What a call notice shows: the call goes on ([Active]) or it ended ([Tombstoned]). */
sealed interface RtcNotificationState {
    /** The room's call goes on; it was started as [callIntent]. */
    data class Active(val callIntent: CallIntent) : RtcNotificationState

    /** The call ended: nobody is in it any more. */
    data object Tombstoned : RtcNotificationState
}
