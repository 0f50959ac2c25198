/*
 * Turns recorder events into a fresh CircleRecorderState on each composition. Mode, lens, lock and
 * start-job state live in remembered Compose state. The elapsed time comes from produceState. A
 * generation counter and a discard flag are shared with the coroutine that each StartRecording
 * launches and with the disposal effect. Each start coroutine also gets the generation value it
 * began under. handleEvent is handed out as the state's eventSink, so all changes go through it.
 */
package io.element.android.features.circles.impl

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The chat's circle recorder (the graph's MediaCopySender.MetroFactory id 1, over the room, the client,
 * the [recorder] and the [sender]; the first commit reads it as a LogoutPresenter, into which R8 merged
 * it): Open shows the camera, StartRecording starts recording once the camera is ready (3 s at most,
 * [CircleRecorderHandleEvent]), StopAndSend ends the recording, whose file is sent ([CircleRecordingCallback]);
 * Close and CancelRecording drop it.
 */
class CircleRecorderPresenter(
    val room: JoinedRustRoom,
    private val client: MatrixClient,
    val recorder: CircleRecorder,
    val sender: CircleSender,
) : Presenter<CircleRecorderState> {
    @Composable
    override fun present(): CircleRecorderState {
        val coroutineScope = rememberCoroutineScope()
        val mode = remember { mutableStateOf(CircleRecorderMode.Hidden) }
        // Increases by one on each StartRecording. The first start captures 1, the second 2, and
        // so on.
        val recordingGeneration = remember { mutableLongStateOf(0L) }
        // Set true by Close or CancelRecording. Reset to false at the beginning of each
        // StartRecording.
        val discardResult = remember { mutableStateOf(false) }
        // Holds the coroutine of the latest StartRecording. It is handed to the disposal effect.
        val startJob = remember { mutableStateOf<Job?>(null) }
        // The front lens is used first. FlipCamera toggles between front and back.
        val isFrontCamera = remember { mutableStateOf(true) }
        val isLocked = remember { mutableStateOf(false) }
        // Restarts whenever the mode changes. While in Recording, it publishes the time since that
        // restart about every 100 ms, so after 2350 ms it reads roughly 2300. In any other mode
        // the loop ends at once and the last value stays until the next recording.
        val elapsedMillis by produceState(0L, mode.value) {
            val start = System.currentTimeMillis()
            while (mode.value == CircleRecorderMode.Recording) {
                value = System.currentTimeMillis() - start
                delay(100)
            }
        }
        // Keyed on Unit, so the disposable is created once while the presenter is in composition.
        // It receives the shared discard flag, generation counter and start job.
        DisposableEffect(Unit) { CircleRecorderDisposable(this@CircleRecorderPresenter, discardResult, recordingGeneration, startJob) }

        fun handleEvent(event: CircleRecorderEvents) {
            when (event) {
                CircleRecorderEvents.Open -> {
                    isLocked.value = false
                    // Open only unlocks and moves to Starting. Nothing records until a later
                    // StartRecording.
                    mode.value = CircleRecorderMode.Starting
                }
                CircleRecorderEvents.StartRecording -> {
                    discardResult.value = false
                    // The counter is bumped before launching, so this start's generation differs
                    // from every earlier one. For example, a third start captures 3.
                    recordingGeneration.longValue += 1
                    val generation = recordingGeneration.longValue
                    // Launched in the composition's scope, so it is cancelled when the presenter
                    // leaves composition.
                    startJob.value = coroutineScope.launch {
                        CircleRecorderHandleEvent(this@CircleRecorderPresenter, generation, coroutineScope, recordingGeneration, discardResult, mode).handleEvent()
                    }
                }
                // Stops the recording only in Recording mode. In any other mode, such as Starting,
                // it just hides the recorder.
                CircleRecorderEvents.StopAndSend -> if (mode.value == CircleRecorderMode.Recording) recorder.recording?.stop() else mode.value = CircleRecorderMode.Hidden
                CircleRecorderEvents.Close, CircleRecorderEvents.CancelRecording -> {
                    // The discard flag is set before the recording is stopped. Anything that
                    // reacts to the stop therefore already finds it set.
                    discardResult.value = true
                    mode.value = CircleRecorderMode.Hidden
                    recorder.recording?.stop()
                }
                CircleRecorderEvents.LockRecording -> isLocked.value = true
                CircleRecorderEvents.FlipCamera -> isFrontCamera.value = !isFrontCamera.value
            }
        }

        // needsPermission is true if either the camera or the microphone permission is missing. It
        // is checked again on each composition.
        return CircleRecorderState(
            mode = mode.value,
            elapsedMillis = elapsedMillis,
            isFrontCamera = isFrontCamera.value,
            needsPermission = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).any {
                ContextCompat.checkSelfPermission(recorder.context, it) != PackageManager.PERMISSION_GRANTED
            },
            recorder = recorder,
            isLocked = isLocked.value,
            eventSink = ::handleEvent,
        )
    }
}
