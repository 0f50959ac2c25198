package io.element.android.call.api

import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.api.rtc.MatrixRtcTile

/**
 * What the call is now, as the controller holds it (null there while there is no call). The
 * microphone grant starts the call's job only once ([isMicrophonePermissionGranted]).
 */
data class ElementCallSnapshot(
    val connection: ElementCallConnection?,
    /** The call's room, the raw id value. */
    val roomId: String,
    /** The room's name, shown over the app. */
    val roomName: String?,
    val isAudioCall: Boolean,
    val isMicrophonePermissionGranted: Boolean = false,
    /** The users in the call, one entry per device, this one among them once joined. */
    val memberIds: List<String> = emptyList(),
    /** The other member's ring while it rings ([MatrixRtcRingPhase$Ringing]), null once answered or for a call started here. */
    val ring: MatrixRtcRingPhase? = null,
    /** The ring's event (its RTC notification), which a decline refers to. */
    val ringEventId: String? = null,
    // --- in-call controls
    val isMicrophoneMuted: Boolean = false,
    val isCameraPermissionGranted: Boolean = false,
    val isCameraEnabled: Boolean = false,
    /** Whether the front-facing camera is the selected one. */
    val isFrontCamera: Boolean = true,
    val isScreenSharing: Boolean = false,
    val isAudioTestToneEnabled: Boolean = false,
    val isTileStatsVisible: Boolean = false,
    /** This member's own tile; its hand is raised while [MatrixRtcTile.handRaisedAtMs] is set. */
    val ownTile: MatrixRtcTile? = null,
    /** A denied or failed hand-raise change awaiting dismiss, `null` otherwise. */
    val handRequestFailure: ElementCallHandRequestFailure? = null,
)
