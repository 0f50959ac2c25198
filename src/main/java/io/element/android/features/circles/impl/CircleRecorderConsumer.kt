package io.element.android.features.circles.impl

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import timber.log.Timber
import java.io.File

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
