/*
 * Releases recorder state when the effect that returned it is disposed: it marks any pending
 * result as discarded, cancels an in-flight start and unbinds the camera.
 */
package io.element.android.features.circles.impl

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class CircleRecorderDisposable(
    private val presenter: CircleRecorderPresenter,
    private val discardResult: MutableState<Boolean>,
    private val recordingGeneration: MutableLongState,
    private val startJob: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        discardResult.value = true
        // This moves the shared counter past the generation that earlier start handlers were
        // created with.
        recordingGeneration.longValue += 1
        startJob.value?.cancel()
        val recorder = presenter.recorder
        recorder.recording?.close()
        recorder.recording = null
        recorder.cameraProvider?.unbindAll()
        recorder.previewUseCase = null
        recorder.videoCapture = null
    }
}
