/*
 * Robolectric shadows that swap CameraX's camera provider, pending recording and recording for
 * VideoRecorderStandIn. Provider init and bind return what VideoRecorderStandIn gives, and
 * unbindAll does nothing. Starting, stopping and closing a recording pass the real CameraX object,
 * so VideoRecorderStandIn can tell recordings apart.
 */
package io.element.android.tests

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import stubs.camera.VideoRecorderStandIn
import java.util.concurrent.Executor

/*
 * Route CameraX's camera service and video recorder to their stand-in ([VideoRecorderStandIn]). Used with
 * `@Config(shadows = [ShadowProcessCameraProvider::class, ShadowPendingRecording::class, ShadowRecording::class],
 * instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.video"])`.
 */

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    /**
     * The app's camera start-up completes when VideoRecorderStandIn's future does.
     */
    @Implementation
    fun initAsync(context: Context): ListenableFuture<Void?> = VideoRecorderStandIn.initCameraService()

    /**
     * The owner, selector and use cases are ignored; every bind gets VideoRecorderStandIn's
     * camera.
     */
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, group: UseCaseGroup): Camera = VideoRecorderStandIn.bindCamera()

    /**
     * Releases nothing, so an unbind leaves VideoRecorderStandIn's state as it was.
     */
    @Implementation
    fun unbindAll() = Unit
}

@Implements(value = PendingRecording::class, isInAndroidSdk = false)
class ShadowPendingRecording {
    @RealObject
    private lateinit var pending: PendingRecording

    /**
     * The events reach the listener through the given executor, as VideoRecorderStandIn chooses.
     */
    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording = VideoRecorderStandIn.start(pending, executor, listener)
}

@Implements(value = Recording::class, isInAndroidSdk = false)
class ShadowRecording {
    @RealObject
    private lateinit var recording: Recording

    @Implementation
    fun stop() = VideoRecorderStandIn.stop(recording)

    /**
     * Close ends a recording exactly as stop does.
     */
    @Implementation
    fun close() = VideoRecorderStandIn.stop(recording)
}
