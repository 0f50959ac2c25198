// Stand-in for the device's cameras, which Robolectric lacks: frames from an image file. CameraX's own
// path runs (ProcessCameraProvider, the app's Preview and ImageAnalysis use cases, bindToLifecycle), but
// finds no camera under Robolectric, so no frame would ever come; this stand-in enters at the narrowest
// seam, the analyzer the app hands to ImageAnalysis.setAnalyzer (the start and the tests route that call
// here through a Robolectric shadow of ImageAnalysis), and gives it ImageProxy frames (YUV_420_888) of
// [image], about ten a second, each after the analyzer closed the one before, as CameraX does.
package stubs.camera

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

object CameraStandIn {
    /** What stands in front of the camera (the start step `camera:<png>`); null: nothing is seen. */
    @Volatile
    var image: File? = null

    @Volatile
    private var analyzer: Pair<Executor, ImageAnalysis.Analyzer>? = null
    private val inFlight = AtomicBoolean(false)

    init {
        thread(isDaemon = true, name = "camera-stand-in") {
            while (true) {
                Thread.sleep(100)
                val (executor, target) = analyzer ?: continue
                val file = image ?: continue
                if (!inFlight.compareAndSet(false, true)) continue
                val frame = frameOf(file)
                if (frame == null) {
                    inFlight.set(false)
                    continue
                }
                try {
                    executor.execute { target.analyze(frame) }
                } catch (e: java.util.concurrent.RejectedExecutionException) {
                    inFlight.set(false) // the analyzer's executor ended as the scanner went away
                }
            }
        }
    }

    /** The app's ImageAnalysis.setAnalyzer. */
    fun attach(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        inFlight.set(false)
        this.analyzer = executor to analyzer
    }

    /** The app's ImageAnalysis.clearAnalyzer. */
    fun detach() {
        analyzer = null
    }

    private fun frameOf(file: File): ImageProxy? {
        val bitmap = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val luma = ByteArray(width * height) { i ->
            val c = pixels[i]
            ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        val chroma = ByteArray((width / 2) * (height / 2)) { 128.toByte() }
        return Frame(width, height, arrayOf(Plane(luma, width), Plane(chroma, width / 2), Plane(chroma, width / 2)))
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(private val width: Int, private val height: Int, private val planes: Array<ImageProxy.PlaneProxy>) : ImageProxy {
        private var crop = Rect(0, 0, width, height)
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = System.nanoTime()
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }

        override fun close() = inFlight.set(false)
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, width, height)
        }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes() = planes
        override fun getImageInfo() = info
        override fun getImage(): Image? = null
    }
}
