package io.element.android.features.circles.impl

import androidx.camera.video.VideoRecordEvent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer
import timber.log.Timber
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Consumer для обработки событий записи
    private fun CircleRecorder.consumer(file: File, callback: (Result<File>) -> Unit) =
        Consumer<VideoRecordEvent> { event ->
            if (event is VideoRecordEvent.Finalize) {
                // Only Finalize is handled; it ends the recording, so the handle is cleared before
                // the callback runs.
                recording = null
                val hasError = event.error != VideoRecordEvent.Finalize.ERROR_NONE
                if (hasError) {
                        Timber.e("запись кружочка не удалась: код %d", event.error)
                    // On error the file is removed and the failure carries the error code.
                    file.delete()
                    callback(Result.failure(IllegalStateException("код ${event.error}")))
                } else {
                    callback(Result.success(file))
                }
            }
        }

/**
 * The recording's listener: its Finalize, through [consumer], hands the file (or the failure) on as
 * TgEmojiKeyboardLambda4's case 1 does (that file waits for classes in no file): a result of an older
 * recording ([generation] no longer current) or of a discarded one deletes its file; a failure is
 * logged; the current recording's file is sent and the recorder hides.
 */
internal class CircleRecordingCallback(
    private val generation: Long,
    private val coroutineScope: CoroutineScope,
    private val recordingGeneration: MutableLongState,
    private val discardResult: MutableState<Boolean>,
    private val mode: MutableState<CircleRecorderMode>,
    private val presenter: CircleRecorderPresenter,
    file: File,
) : Consumer<VideoRecordEvent> by presenter.recorder.consumer(file, { result ->
    if (generation != recordingGeneration.longValue) {
        result.getOrNull()?.delete()
    } else if (discardResult.value) {
        result.getOrNull()?.delete()
        mode.value = CircleRecorderMode.Hidden
    } else {
        val error = result.exceptionOrNull()
        if (error == null) {
            coroutineScope.launch {
                presenter.sender.send(presenter.room, result.getOrThrow())
                mode.value = CircleRecorderMode.Hidden
            }
        } else {
            Timber.e(error, "кружочек не записался")
            mode.value = CircleRecorderMode.Hidden
        }
    }
})
