/*
 * Makes one recording attempt for a given generation. It waits up to three seconds for the camera
 * video use case and for CAMERA and RECORD_AUDIO permissions. It then starts a file-backed
 * recording with audio and stores it on the presenter's recorder. The result drives the shared
 * mode: Recording on success and Hidden on timeout. If the recorder was hidden during startup, the
 * new recording is closed and its result discarded. Completion and file handling belong to the
 * recording callback, which receives the same shared states.
 */
package io.element.android.features.circles.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.camera.video.FileOutputOptions
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

internal class CircleRecorderHandleEvent(
    private val presenter: CircleRecorderPresenter,
    private val generation: Long,
    private val coroutineScope: CoroutineScope,
    private val recordingGeneration: MutableLongState,
    private val discardResult: MutableState<Boolean>,
    private val mode: MutableState<CircleRecorderMode>,
) {
    suspend fun handleEvent() {
        // withTimeoutOrNull yields null after 3000 ms, which is not equal to true, so a timeout
        // counts as not started and cancels the polling loop at its delay.
        val started = withTimeoutOrNull(3000) {
            startRecordingWhenReady()
        } == true

        if (started) {
            if (mode.value == CircleRecorderMode.Hidden) {
                // The recorder was hidden while the recording was starting: drop its result.
                discardResult.value = true
                val recorder = presenter.recorder
                recorder.recording?.close()
                recorder.recording = null
            } else {
                mode.value = CircleRecorderMode.Recording
            }
        } else {
            Timber.e("камера не готова, запись не началась")
            mode.value = CircleRecorderMode.Hidden
        }
    }

    // Polls until the video use case is bound and both permissions are granted, then starts recording.
    @SuppressLint("MissingPermission")
    private suspend fun startRecordingWhenReady(): Boolean {
        while (true) {
            val recorder = presenter.recorder
            val capture = recorder.videoCapture
            if (capture != null &&
                ContextCompat.checkSelfPermission(recorder.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(recorder.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            ) {
                // A random UUID in the name keeps each attempt's cache file distinct.
                val file = File(recorder.cacheDir, "larpgram-circle-${UUID.randomUUID()}.mp4")
                val outputOptions = FileOutputOptions.Builder(file).build()
                val pendingRecording = capture.output.prepareRecording(recorder.context, outputOptions).withAudioEnabled()
                val recording = pendingRecording.start(ContextCompat.getMainExecutor(recorder.context), CircleRecordingCallback(
                    generation = generation,
                    coroutineScope = coroutineScope,
                    recordingGeneration = recordingGeneration,
                    discardResult = discardResult,
                    mode = mode,
                    presenter = presenter,
                    file = file,
                ))
                // It is stored so that dispose and the hidden branch of handleEvent can close it.
                recorder.recording = recording
                return true
            }
            // This rechecks every 50 ms, and only the enclosing timeout ends the loop if the
            // conditions never hold.
            delay(50)
        }
    }
}
