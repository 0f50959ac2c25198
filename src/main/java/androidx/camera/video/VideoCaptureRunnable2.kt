package androidx.camera.video

import android.os.Trace

import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.impl.VideoCaptureConfig
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.TextPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Runnable shared by several call sites; [`$r8$classId`] selects which body runs
 * and the `f$` fields hold the captured values.
 */
class `VideoCapture$$ExternalSyntheticLambda2`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?,
    @JvmField val `f$5`: Boolean,
    @JvmField val `f$3`: Any?,
    @JvmField val `f$4`: Any?,
    @JvmField val `$r8$classId`: Int,
) : Runnable {

    override fun run() {
        when (`$r8$classId`) {
            0 -> {
                val videoCapture = `f$0` as VideoCapture
                val surfaceEdge = `f$1` as SurfaceEdge
                val cameraInternal = `f$2` as CameraInternal
                val readableConfig: ReadableConfig = `f$3` as VideoCaptureConfig
                val timebase = `f$4` as Timebase
                // Only act if the camera has not changed in the meantime.
                if (cameraInternal === videoCapture.camera) {
                    videoCapture.mSurfaceRequest = surfaceEdge.createSurfaceRequest(cameraInternal, true)
                    val videoOutput = readableConfig.retrieveOption(VideoCaptureConfig.OPTION_VIDEO_OUTPUT) as VideoOutput
                    videoOutput.onSurfaceRequested(videoCapture.mSurfaceRequest, timebase, `f$5`)
                    videoCapture.`sendTransformationInfoIfReady$1`()
                }
            }
            else -> {
                val textStyle = `f$0` as TextStyle
                val layoutDirection = `f$1` as LayoutDirection
                val text = `f$2` as String
                val density = `f$3` as Density
                val fontFamilyResolver = `f$4` as FontFamily.Resolver
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // Measure inside a nested mutable snapshot of the current one.
                    val snapshot = (currentSnapshot() as? MutableSnapshot)?.takeNestedMutableSnapshot(null, null)
                        ?: throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        val previous = snapshot.makeCurrent()
                        try {
                            val resolvedStyle = TextPainter.resolveDefaults(textStyle, layoutDirection)
                            val intrinsics = AndroidParagraphIntrinsics(
                                text, resolvedStyle, emptyList(), emptyList(), fontFamilyResolver, density, `f$5`
                            )
                            // Reading the intrinsic widths performs the measurement.
                            intrinsics.maxIntrinsicWidth
                            intrinsics.minIntrinsicWidth
                        } finally {
                            Snapshot.restoreCurrent(previous)
                        }
                    } catch (e: Throwable) {
                        snapshot.dispose()
                        throw e
                    }
                    try {
                        snapshot.apply().check()
                    } finally {
                        snapshot.dispose()
                    }
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
}
