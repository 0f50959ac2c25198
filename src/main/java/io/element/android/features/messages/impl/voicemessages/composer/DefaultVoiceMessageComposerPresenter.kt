/*
 * Turns the voice recorder's state and the preview player's state into a
 * VoiceMessageComposerState, and routes the composer's events back to them. Starting a recording
 * needs RECORD_AUDIO; without it the presenter raises the rationale dialog flag instead. Player
 * events act only on a finished recording. Sending uploads the finished file to the room's live
 * timeline on the session scope, then deletes the recording. The nested factory builds the
 * presenter by reading each dependency from its provider and casting it.
 */
package io.element.android.features.messages.impl.voicemessages.composer

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerEvents
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.media.AudioInfo
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.permissions.impl.AndroidPermissionActions
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.libraries.voicerecorder.api.VoiceRecorderState
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * The composer's voice message: the record button starts, stops or cancels the
 * [voiceRecorder]; a finished recording is previewed through [player] and sent to the [room]'s
 * timeline. Without the microphone permission a start shows why it is needed instead.
 */
class DefaultVoiceMessageComposerPresenter(
    private val sessionCoroutineScope: CoroutineScope,
    private val voiceRecorder: DefaultVoiceRecorder,
    val player: VoiceMessageComposerPlayer,
    private val room: JoinedRustRoom,
    private val permissionActions: AndroidPermissionActions,
) : Presenter<VoiceMessageComposerState> {
    @Composable
    override fun present(): VoiceMessageComposerState {
        // This scope is tied to the composition. Stop, cancel and preview playback are launched in
        // it.
        val localCoroutineScope = rememberCoroutineScope()
        val recorderState by voiceRecorder.state.collectAsState()
        // Until the player's flow emits, this initial value applies: stopped, position 0, progress
        // 0.
        val playerState by player.state.collectAsState(VoiceMessageComposerPlayer.State(VoiceMessageComposerPlayer.PlayState.Stopped, 0L, 0f))
        // Blocks a second send while one is running. It turns false again only after the send and
        // the deletion have both returned.
        var isSending by remember { mutableStateOf(false) }
        var showPermissionRationaleDialog by remember { mutableStateOf(false) }

        fun handleRecorderEvent(event: VoiceMessageRecorderEvent) {
            when (event) {
                VoiceMessageRecorderEvent.Start -> {
                    // The permission is checked at every start, so a permission granted after an
                    // earlier refusal takes effect on the next press.
                    val granted = ContextCompat.checkSelfPermission(permissionActions.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    // When the permission is denied, recording does not start. The dialog flag
                    // stays set until DismissPermissionsRationale clears it.
                    if (granted) voiceRecorder.startRecord() else showPermissionRationaleDialog = true
                }
                VoiceMessageRecorderEvent.Stop -> localCoroutineScope.launch { voiceRecorder.stopRecord() }
                VoiceMessageRecorderEvent.Cancel -> localCoroutineScope.launch { voiceRecorder.stopRecord(cancelled = true) }
            }
        }

        fun handlePlayerEvent(event: VoiceMessagePlayerEvent) {
            // Play and pause events are ignored until the recorder reaches Finished, because
            // before that there is no file to play.
            val finished = recorderState as? VoiceRecorderState.Finished ?: return
            when (event) {
                // Play is launched in a coroutine because it may set new media before playing.
                // Pause is called directly.
                VoiceMessagePlayerEvent.Play -> localCoroutineScope.launch { player.play(finished.file.path, finished.mimeType) }
                VoiceMessagePlayerEvent.Pause -> player.pause()
            }
        }

        fun sendVoiceMessage() {
            // A send in any recorder state other than Finished does nothing.
            val finished = recorderState as? VoiceRecorderState.Finished ?: return
            if (isSending) return
            isSending = true
            player.pause()
            // Runs on the session scope rather than the composition scope, so the send is not tied
            // to the composer's composition.
            sessionCoroutineScope.launch {
                // The audio info comes from the finished recording: its duration, the file's
                // length in bytes at send time, and its MIME type.
                room.liveTimeline.sendVoiceMessage(
                    file = finished.file,
                    audioInfo = AudioInfo(finished.duration, finished.file.length(), finished.mimeType),
                    waveform = finished.waveform,
                )
                // The recording is deleted only after the send returns, so the file stays in place
                // for the whole upload.
                voiceRecorder.deleteRecording()
                isSending = false
            }
        }

        // Recomputed on every composition. Only the Finished branch reads the player state and
        // isSending.
        val voiceMessageState = when (val state = recorderState) {
            VoiceRecorderState.Idle -> VoiceMessageState.Idle
            is VoiceRecorderState.Recording -> VoiceMessageState.Recording(state.elapsedTime)
            // While stopped, the recording's length shows; else where playback stands.
            is VoiceRecorderState.Finished -> VoiceMessageState.Preview(
                isSending = isSending,
                isPlaying = playerState.playState == VoiceMessageComposerPlayer.PlayState.Playing,
                playbackProgress = playerState.progress,
                time = if (playerState.playState == VoiceMessageComposerPlayer.PlayState.Stopped) state.duration else playerState.currentPosition.milliseconds,
            )
        }

        // The handler lambda calls the local functions above, so the handler from each composition
        // works with that composition's state values.
        return VoiceMessageComposerState(
            voiceMessageState = voiceMessageState,
            showPermissionRationaleDialog = showPermissionRationaleDialog,
        ) { event ->
            when (event) {
                is VoiceMessageComposerEvents.RecorderEvent -> handleRecorderEvent(event.recorderEvent)
                is VoiceMessageComposerEvents.PlayerEvent -> handlePlayerEvent(event.playerEvent)
                VoiceMessageComposerEvents.SendVoiceMessage -> sendVoiceMessage()
                // Preview playback is paused before the recording is deleted.
                VoiceMessageComposerEvents.DeleteVoiceMessage -> {
                    player.pause()
                    voiceRecorder.deleteRecording()
                }
                VoiceMessageComposerEvents.DismissPermissionsRationale -> showPermissionRationaleDialog = false
            }
        }
    }

    /**
     * The graph's holder of the presenter's injected providers (R8 kept it under a library name
     * with the merged-class id [classId]).
     */
    class MetroFactory(
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val voiceRecorder: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val audioFocus: Provider<*>,
        @JvmField val mediaSenderFactory: Provider<*>,
        @JvmField val voicePlayerFactory: Provider<*>,
        @JvmField val messageComposerContext: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val permissionsPresenterFactory: Provider<*>,
        @JvmField val classId: Int,
    )

    interface Factory {
        fun create(): DefaultVoiceMessageComposerPresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            /**
             * Each dependency is read from its provider and cast to the type the constructor
             * takes. The permission actions come from the delegate of the permissions presenter
             * factory.
             */
            override fun create(): DefaultVoiceMessageComposerPresenter = DefaultVoiceMessageComposerPresenter(
                sessionCoroutineScope = delegateFactory.sessionCoroutineScope() as CoroutineScope,
                voiceRecorder = delegateFactory.voiceRecorder() as DefaultVoiceRecorder,
                player = delegateFactory.voicePlayerFactory() as VoiceMessageComposerPlayer,
                room = delegateFactory.room() as JoinedRustRoom,
                permissionActions = ((delegateFactory.permissionsPresenterFactory() as DefaultPermissionsPresenter.Factory.Impl).delegateFactory.permissionActions() as AndroidPermissionActions),
            )
        }
    }
}
