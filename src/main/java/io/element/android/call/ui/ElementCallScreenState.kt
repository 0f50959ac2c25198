package io.element.android.call.ui

import androidx.compose.ui.graphics.ImageBitmap
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallHandRequestFailure
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class ElementCallScreenState @OptIn(ExperimentalElementCallApi::class) constructor(
    val connection: ElementCallConnection,
    val isAudioCall: Boolean,
    val memberCount: Int,
    val audioLevels: ImmutableMap<String, Float>,
    val receiveStats: ImmutableMap<String, PeerDiagnostics>,
    /** Latest E2EE state per participant. */
    val frameEncryption: ImmutableMap<String, FrameEncryptionStatus>,
    val isMicrophoneMuted: Boolean,
    val isAudioTestToneEnabled: Boolean,
    val audioDevices: ImmutableList<CallAudioDevice>,
    val selectedAudioDevice: CallAudioDevice?,
    /** Whether the microphone permission is granted. */
    val isMicrophonePermissionGranted: Boolean,
    /** Whether the camera is enabled. */
    val isCameraEnabled: Boolean,
    /** Whether the front-facing camera is the selected one. */
    val isFrontCamera: Boolean,
    /** Whether the device has a camera to switch to. */
    val isCameraSwitchAvailable: Boolean,
    /** Whether the camera permission is granted. */
    val isCameraPermissionGranted: Boolean,
    /** Whether screen sharing is available. */
    val isScreenShareAvailable: Boolean,
    /** Whether the local screen is being shared. */
    val isScreenSharing: Boolean,
    /** Whether per-tile stats are shown. */
    val isTileStatsVisible: Boolean,
    /** Latest video frame per participant. */
    val videoFrames: ImmutableMap<String, ImageBitmap>,
    /** Call display title, `null` while unknown. */
    val roomName: String?,
    /** Whether the call is a direct message with one other person. */
    val isDm: Boolean,
    /** Elapsed realtime at which the call connected, `null` before that. */
    val connectedAtElapsedMs: Long?,
    val tiles: ImmutableList<ElementCallTile>,
    val spotlight: CallSpotlight.Choice,
    val fullscreenTileId: String?,
    /** Whether the fullscreen chrome is visible. */
    val isFullscreenChromeVisible: Boolean,
    /** Whether the stage chrome is visible. */
    val isStageChromeVisible: Boolean,
    /** The own tile's grid corner. */
    val ownTileCorner: ElementCallOwnTileCorner,
    /** Whether the local participant has their hand raised. */
    val isHandRaised: Boolean,
    /** Whether a hand-raise change is pending. */
    val isHandPending: Boolean,
    val showsRaiseHandControl: Boolean,
    /** A denied or failed hand-raise change awaiting dismiss, `null` otherwise. */
    val handRequestFailure: ElementCallHandRequestFailure?,
    /** Version of the call library. */
    val libraryVersion: String = "0.1.0-rc.8",
    /** Version of the call core. */
    val coreVersion: String = "0.5.0-rc.5",
    val eventSink: (ElementCallScreenEvent) -> Unit,
)
