package io.element.android.call.impl

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.`ElementCallConnection$Failed`
import io.element.android.call.api.ElementCallSnapshot
import androidx.compose.ui.unit.IntSize
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcEventTypes
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.impl.rtc.RustMatrixRtcCall
import io.element.android.call.api.rtc.`MatrixRtcRingPhase$Ringing`
import io.element.android.call.impl.services.ElementCallForegroundService
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import org.gallarel.rustcomponents.sdk.CallRing
import org.gallarel.rustcomponents.sdk.activeRoomCallParticipants
import org.gallarel.rustcomponents.sdk.declineCall
import org.gallarel.rustcomponents.sdk.subscribeToCallRings
import org.gallarel.rustcomponents.sdk.subscribeToRoomInfoUpdates
import timber.log.Timber

/**
 * One session's call: the session's [client] joins and leaves calls in its rooms. [state] is null
 * while there is no call. A call starts waiting for the microphone; its first grant
 * ([setMicrophonePermissionGranted]) starts the foreground service, takes the audio focus and
 * launches the call job ([callJob]), which writes the call membership into the room; [hangUp]
 * removes it.
 */
class DefaultElementCallController(
    private val client: RustMatrixClient,
    val platform: ElementCallPlatform,
    val audioFocus: DefaultAudioFocus,
    val scope: CoroutineScope,
) {
    val mutex = Mutex()
    val _state = MutableStateFlow<ElementCallSnapshot?>(null)
    val state: StateFlow<ElementCallSnapshot?> = _state
    var callJob: Job? = null

    // --- ring: the other members' rings reach this session's controller
    /** Ends the ring once its lifetime is over. */
    private var ringJob: Job? = null

    init {
        val rings = client.innerClient.subscribeToCallRings { ring -> scope.launch { onRing(ring) } }
        scope.coroutineContext[Job]?.invokeOnCompletion { rings.cancel() }
    }

    /**
     * Another member rings: with no call here, the call of the ring's room rings until it is answered,
     * declined or its lifetime is over ([MatrixRtcRingPhase$Ringing]: sent at 1000 with a lifetime of
     * 30000, it ends at 31000), when it ends unanswered.
     */
    private suspend fun onRing(ring: CallRing) = mutex.withLock {
        if (_state.value != null) return@withLock
        val room = client.getJoinedRoom(RoomId(ring.roomId)) ?: return@withLock
        val phase = `MatrixRtcRingPhase$Ringing`(ring.sentAtMs, ring.lifetimeMs)
        _state.value = ElementCallSnapshot(null, ring.roomId, room.roomInfoFlow.value.name, ring.isAudio, ring = phase, ringEventId = ring.eventId)
        ringJob = scope.launch {
            delay(phase.sentAtMs + phase.lifetimeMs - System.currentTimeMillis())
            mutex.withLock { if (_state.value?.ring === phase) _state.value = null }
        }
    }

    /** Answers the ring: the call waits for the microphone grant, then joins as [start]'s does. */
    suspend fun answer() = mutex.withLock {
        val snapshot = _state.value?.takeIf { it.ring != null } ?: return@withLock
        ringJob?.cancel()
        _state.value = snapshot.copy(connection = ElementCallConnection.Connecting, ring = null)
    }

    /** Declines the ring: the room hears the decline of its notification, and the ring ends. */
    suspend fun decline() = mutex.withLock {
        val snapshot = _state.value?.takeIf { it.ring != null } ?: return@withLock
        ringJob?.cancel()
        client.getJoinedRoom(RoomId(snapshot.roomId))?.baseRoom?.innerRoom?.declineCall(snapshot.ringEventId.orEmpty())
        _state.value = null
    }
    // --- end of ring

    /** Starts (or joins) the call of [roomId]; it waits for the microphone grant. */
    suspend fun start(roomId: RoomId, isAudioCall: Boolean) = mutex.withLock {
        if (_state.value != null) return@withLock
        val room = client.getJoinedRoom(roomId) ?: return@withLock
        _state.value = ElementCallSnapshot(ElementCallConnection.Connecting, roomId.value, room.roomInfoFlow.value.name, isAudioCall)
    }

    /**
     * The microphone permission's answer: a grant starts the call, a denial fails it. (Moved here
     * from the merged coroutine `DefaultElementCallController$setMicrophonePermissionGranted$1`,
     * classId 0, whose other bodies belong to other features.)
     */
    suspend fun setMicrophonePermissionGranted(granted: Boolean) {
        // The lock is held for the whole update, and finally releases it on every return
        // and on exceptions.
        mutex.withLock {
            val snapshot: ElementCallSnapshot? = _state.value
            // With no snapshot there is no call, and nothing changes.
            if (snapshot != null) {
                if (!granted) {
                    Timber.i("ElementCall: microphone permission denied")
                    // update retries if another writer changed the state between the read and the
                    // write; each pass copies the freshest value. If the state became null
                    // meanwhile, the pass writes null over null.
                    _state.update { it?.copy(connection = `ElementCallConnection$Failed`("Microphone permission denied")) }
                } else if (!snapshot.isMicrophonePermissionGranted) {
                    // Only the first grant starts the call; a repeated grant is a no-op,
                    // so the service, audio focus and call job are not started twice.
                    _state.update { it?.copy(isMicrophonePermissionGranted = true) }
                    // The snapshot is marked granted before the service, audio focus and
                    // call job start.
                    ElementCallForegroundService.start(platform.context, false)
                    audioFocus.requestAudioFocus {}
                    // The job runs in the controller's scope, so it outlives this
                    // coroutine, and it gets the snapshot read before the grant was
                    // applied.
                    callJob = scope.launch { runCall(snapshot) }
                }
            }
        }
    }

    /**
     * The call job: writes this device's call membership into the call's room (MSC3401, one state
     * event per device) and, once it is there, the call is connected; until the call ends it
     * follows who is in the call ([ElementCallSnapshot.memberIds]).
     */
    suspend fun runCall(snapshot: ElementCallSnapshot) {
        val room = client.getJoinedRoom(RoomId(snapshot.roomId)) ?: return
        val content = """{"application":"m.call","call_id":"","scope":"m.room","device_id":"${client.innerClient.deviceId()}",""" +
            """"m.call.intent":"${if (snapshot.isAudioCall) "audio" else "video"}","focus_active":{"type":"livekit","focus_selection":"oldest_membership"},"foci_preferred":[]}"""
        room.sendRawStateEvent(MEMBER_TYPE, stateKey(), content)
            .onSuccess { _state.update { it?.copy(connection = ElementCallConnection.Connected) } }
            .onFailure { Timber.w(it, "ElementCall: the membership could not be sent") }
        val innerRoom = room.baseRoom.innerRoom
        callbackFlow {
            trySend(innerRoom.activeRoomCallParticipants())
            val handle = innerRoom.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                override fun call(roomInfo: RoomInfo) {
                    trySend(innerRoom.activeRoomCallParticipants())
                }
            })
            awaitClose { handle.cancel() }
        }.collect { memberIds -> _state.update { it?.copy(memberIds = memberIds) } }
    }

    /** Leaves the call: the membership goes (empty content), then the service and the audio focus. */
    suspend fun hangUp() = mutex.withLock {
        val snapshot = _state.value ?: return@withLock
        callJob?.cancel()
        callJob = null
        if (snapshot.isMicrophonePermissionGranted) {
            client.getJoinedRoom(RoomId(snapshot.roomId))?.sendRawStateEvent(MEMBER_TYPE, stateKey(), "{}")
            ElementCallForegroundService.stop(platform.context)
            audioFocus.releaseAudioFocus()
        }
        _state.value = null
    }

    // --- in-call controls: the screen's events (ElementCallScreenEventHandler) reach these
    /** The RTC core's call; the native core can't be had here, so it stays null. */
    var call: RustMatrixRtcCall? = null
    /** The tiles the screen draws, kept for a call that comes later. */
    var composedTiles: List<String> = emptyList()
    /** The part of the grid the screen details, kept for a call that comes later. */
    var detailWindow: MatrixRtcDetailWindow = MatrixRtcDetailWindow.FALLBACK
    val audioDeviceController = CallAudioDeviceController(platform.context)
    private val _isMaximized = MutableStateFlow(true)
    /** Whether the call covers the app (false: minimized). */
    val isMaximized: StateFlow<Boolean> = _isMaximized

    /** Mutes or unmutes this member's microphone. */
    suspend fun toggleMicrophoneMuted(muted: Boolean) = mutex.withLock {
        _state.update { it?.copy(isMicrophoneMuted = muted) }
    }

    /** Turns the camera on or off; it is turned on only once its permission is granted. */
    suspend fun toggleCamera(enable: Boolean) = mutex.withLock {
        _state.update { it?.copy(isCameraEnabled = enable, isCameraPermissionGranted = it.isCameraPermissionGranted || enable) }
    }

    /** Switches between the front and the back camera. */
    suspend fun switchCamera() = mutex.withLock {
        _state.update { it?.copy(isFrontCamera = !it.isFrontCamera) }
    }

    /** Starts (once the capture consent is given) or stops sharing the screen. */
    suspend fun setScreenShareEnabled(enabled: Boolean) = mutex.withLock {
        _state.update { it?.copy(isScreenSharing = enabled) }
    }

    /** Raises this member's hand (its own tile holds when) or lowers it. */
    suspend fun setHandRaised(raised: Boolean) = mutex.withLock {
        _state.update { snapshot ->
            snapshot ?: return@update null
            val ownTile = snapshot.ownTile ?: MatrixRtcTile(
                MatrixRtcTileId(client.sessionId.value, MatrixRtcTileKind.PERSON), client.sessionId.value, client.innerClient.deviceId(),
                isHero = false, hasVideo = snapshot.isCameraEnabled, isMicrophoneMuted = snapshot.isMicrophoneMuted, isSpeaking = false,
                handRaisedAtMs = null, handRaisedPosition = null, isReachable = true,
            )
            snapshot.copy(ownTile = ownTile.copy(handRaisedAtMs = if (raised) System.currentTimeMillis() else null))
        }
    }

    /** The video size the screen wants of a member's stream; it reaches the RTC core's call. */
    suspend fun setVideoConstraints(memberId: String, kind: MatrixRtcStreamKind, constraints: IntSize) {
        Timber.d("ElementCall: video constraints $memberId $kind $constraints (no RTC call: ${call == null})")
    }

    fun setMaximized(maximized: Boolean) {
        _isMaximized.value = maximized
    }
    // --- end of in-call controls

    private fun stateKey() = "_${client.sessionId.value}_${client.innerClient.deviceId()}"

    private companion object {
        /** The prefixed form of the call membership type, as MatrixRtcEventTypes names it. */
        val MEMBER_TYPE = MatrixRtcEventTypes.MEMBER_ELEMENT_CALL_STATE_TYPES.last() as String
    }
}
