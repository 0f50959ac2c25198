/*
 * Binds CameraX preview and video capture for square clips and picks the widest-angle camera
 * available on the requested side. bind waits for the process camera provider, then builds a
 * preview and an SD video-capture use case, or reuses them. It groups both under a 1:1 viewport
 * and binds the group to the lifecycle owner, zoomed fully out. The provider and use cases stay
 * cached in fields, so repeated bind calls, such as camera switches, reuse the same objects.
 * recording holds the active Recording, which the finalize consumer resets to null.
 */
package io.element.android.features.circles.impl

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CircleRecorder(
    val context: Context,
    val cacheDir: File
) {
    /**
     * Filled lazily by bind; while null, the next bind creates the object and stores it.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var previewUseCase: Preview? = null
    var videoCapture: VideoCapture<Recorder>? = null
    var recording: Recording? = null

    /**
     * Unbinds everything first, so each call replaces the previous camera binding, and returns the
     * same cached Preview instance on every call.
     */
    suspend fun bind(owner: LifecycleOwner, forFrontCamera: Boolean): Preview {
        // Wait for the camera provider on the main executor
        val cameraProvider = cameraProvider ?:
        suspendCoroutine<ProcessCameraProvider> { continuation ->
            val future = ProcessCameraProvider.getInstance(context)
            // The listener runs on the main thread and resumes the coroutine with the ready
            // provider.
            future.addListener({ continuation.resume(future.get()) }, ContextCompat.getMainExecutor(context))
        }
        .also { cameraProvider = it }

        // Asks for about 720x720, taking the closest smaller size first and a larger one only if
        // none is smaller.
        val preview = previewUseCase ?: Preview.Builder()
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(ResolutionStrategy(Size(720, 720), ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .build())
            .build()
            .also { previewUseCase = it }

        // Requests SD quality and, if the device lacks it, falls back to a lower quality or else a
        // higher one.
        val videoCapture = videoCapture ?: VideoCapture.Builder(
            /* videoOutput = */
            Recorder.Builder()
                .setQualitySelector(QualitySelector.from(Quality.SD, FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)))
                .build())
            .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
            .build().also { videoCapture = it }

        // The 1:1 viewport makes preview and recording crop to the same square region.
        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview)
            .addUseCase(videoCapture)
            .setViewPort(ViewPort.Builder(Rational(1, 1),
                preview.targetRotation)
                .build())
            .build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(if (forFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
            .build()

        // Narrows the candidates to a single camera with the smallest relativeFocalLength, and
        // passes an empty list through unchanged.
        val tempFilter = CameraFilter { cameras ->
            if (cameras.isEmpty()) {
                emptyList()
            } else {
                listOf(cameras.minBy { camera ->
                    relativeFocalLength(camera)
                })
            }
        }

        val cameraSelectorWithWidestAngle = CameraSelector.Builder()
            .requireLensFacing(if (forFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
            .addCameraFilter(tempFilter)
            .build()
        // Clears earlier bindings so the same use cases can be attached to the newly selected
        // camera.
        cameraProvider.unbindAll()
        // The filtered selector can throw IllegalArgumentException; the catch then binds with the
        // plain lens-facing selector instead.
        val camera = try {
            cameraProvider.bindToLifecycle(owner, cameraSelectorWithWidestAngle, useCaseGroup)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Широкоугольная камера недоступна для кружочка, используем обычную")
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(owner, cameraSelector, useCaseGroup)
        }
        // Sets the zoom to its minimum ratio for the widest field of view; if zoomState has no
        // value yet, no zoom is set.
        camera.cameraInfo.zoomState.value?.let { zoomValue ->
            val minZoomRatio = zoomValue.minZoomRatio
            camera.cameraControl.setZoomRatio(minZoomRatio)
        }
        return preview
    }

    companion object {
        /**
         * Sorting key: camera's smallest focal length divided by its sensor width.
         * Wide-angle camera has the smallest value.
         */
        @JvmStatic
        @OptIn(ExperimentalCamera2Interop::class)
        fun relativeFocalLength(info: CameraInfo): Float = runCatching {
            // For example, a 4.0 mm lens on a 6.4 mm wide sensor gives 0.625, and a 6.0 mm lens
            // gives about 0.94, so the first one is chosen. A failed lookup or a missing or zero
            // width gives Float.MAX_VALUE, which sorts that camera last.
            val camera2Info = Camera2CameraInfo.from(info)
            val sensorWidth = camera2Info.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.width
            val focalLengths = camera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            val focalLength = focalLengths?.minOrNull()

            if (sensorWidth != null && sensorWidth > 0 && focalLength != null) {
                focalLength / sensorWidth
            } else {
                Float.MAX_VALUE
            }
        }.getOrDefault(Float.MAX_VALUE)
    }
}
