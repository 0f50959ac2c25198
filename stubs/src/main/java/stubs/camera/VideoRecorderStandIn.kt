// Stand-in for CameraX's camera service and video Recorder, which Robolectric can't run
// (CameraX's init fails there, and its encoders need MediaCodec). The app's own path runs: CircleRecorder
// gets the ProcessCameraProvider, builds its Preview and VideoCapture<Recorder>, binds them, prepares a
// recording to its file and starts, stops or closes it. The start and the tests route four CameraX calls
// here through Robolectric shadows: the provider's init (ready at once, or never while [ready] is false),
// its bindToLifecycle (a camera that reports no zoom), a PendingRecording's start and a Recording's stop.
// A recording collects what stands in front of the camera ([CameraStandIn.image]) as JPEG frames, about
// ten a second; its stop writes them to the recording's file one after another (Motion JPEG: a reader of
// the file as an image sees its first frame) and tells the listener Finalize, as CameraX does.
package stubs.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import kotlin.concurrent.thread

object VideoRecorderStandIn {
    /** False (the start step `camera:stuck`): the camera service never comes up, so no camera gets ready. */
    @Volatile
    var ready = true

    private class Active(val executor: Executor, val listener: Consumer<VideoRecordEvent>, val options: FileOutputOptions, val startedAt: Long) {
        val frames = java.util.Collections.synchronizedList(mutableListOf<ByteArray>())
        @Volatile var running = true
    }

    private val active = java.util.concurrent.ConcurrentHashMap<Recording, Active>()

    // The inits that never end, held: once collected, CameraX's chain waiting on one fails instead of waiting.
    private val pending = java.util.Collections.synchronizedList(mutableListOf<ListenableFuture<Void?>>())

    /** ProcessCameraProvider's init: done at once, or never while not [ready]. */
    fun initCameraService(): ListenableFuture<Void?> = SettableFuture.create<Void?>().apply { if (ready) set(null) else pending += this }

    /** ProcessCameraProvider.bindToLifecycle: a camera whose info knows no zoom yet. */
    fun bindCamera(): Camera {
        val info = Proxy.newProxyInstance(CameraInfo::class.java.classLoader, arrayOf(CameraInfo::class.java)) { _, method, _ ->
            if (method.name == "getZoomState") MutableLiveData<Any>() else null
        } as CameraInfo
        return Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java)) { _, method, _ ->
            if (method.name == "getCameraInfo") info else null
        } as Camera
    }

    /** PendingRecording.start: the recording collects frames until it stops. */
    fun start(pending: PendingRecording, executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val from = Recording::class.java.getDeclaredMethod("from", PendingRecording::class.java, Long::class.javaPrimitiveType).apply { isAccessible = true }
        val recording = from.invoke(null, pending, System.nanoTime()) as Recording
        val state = Active(executor, listener, PendingRecording::class.java.getMethod("getOutputOptions").invoke(pending) as FileOutputOptions, System.currentTimeMillis())
        active[recording] = state
        thread(isDaemon = true, name = "video-recorder-stand-in") {
            while (state.running) {
                CameraStandIn.image?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { bitmap ->
                    state.frames += ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
                }
                Thread.sleep(100)
            }
        }
        return recording
    }

    /** Recording.stop and close: the frames go to the file, and the listener hears Finalize (no error). */
    fun stop(recording: Recording) {
        val state = active.remove(recording) ?: return
        state.running = false
        val file = state.options.file
        file.outputStream().use { out -> synchronized(state.frames) { state.frames.forEach(out::write) } }
        val audioStats = staticCall("androidx.camera.video.AudioStats", "of", 0, null, 0.0, 0L)
        val stats = staticCall("androidx.camera.video.RecordingStats", "of", (System.currentTimeMillis() - state.startedAt) * 1_000_000, file.length(), audioStats)
        val results = staticCall("androidx.camera.video.OutputResults", "of", Uri.fromFile(file))
        val finalize = staticCall("androidx.camera.video.VideoRecordEvent", "finalize", state.options, stats, results) as VideoRecordEvent
        state.executor.execute { state.listener.accept(finalize) }
    }

    private fun staticCall(className: String, name: String, vararg args: Any?): Any? {
        val method = Class.forName(className).declaredMethods.first { it.name == name && it.parameterCount == args.size }
        return method.apply { isAccessible = true }.invoke(null, *args)
    }
}
