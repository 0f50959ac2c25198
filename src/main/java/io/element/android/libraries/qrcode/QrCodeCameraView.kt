/*
 * Shows the back camera in a Compose-hosted PreviewView and decodes QR codes from its frames with
 * ZXing. The composable remembers one Preview and one ImageAnalysis use case. It gives the
 * analysis a single-thread executor that runs a QrCodeAnalyzer, and binds the analysis to the
 * lifecycle once the camera provider future completes. The analyzer hands each decoded text to the
 * main executor. Disposing the effects clears the analyzer, stops its thread and sets the shared
 * done flag. Releasing the view unbinds every use case and forgets the provider.
 */
package io.element.android.libraries.qrcode

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The back camera's preview ([AttachCameraPreviewRunnable] binds it once the camera provider is ready)
 * with a QR code reader on its frames; [onScanQrCode] gets, on the main thread, the text of the first code
 * read. Releasing the preview unbinds the camera, as QrCodeImageLambda0 case 3 does.
 */
@Composable
fun QrCodeCameraView(onScanQrCode: (String) -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the long-lived analyzer call the caller's newest onScanQrCode
    // without restarting the effect that installed it.
    val onScan by rememberUpdatedState(onScanQrCode)
    // Keeps the bound provider so onRelease can unbind it; it is stored as Any? and cast back
    // there.
    val cameraProvider = remember { mutableStateOf<Any?>(null) }
    val preview = remember { Preview.Builder().build() }
    // KEEP_ONLY_LATEST drops frames that arrive while one is still being decoded, so slow
    // TRY_HARDER decodes don't build a queue.
    val analysis = remember { ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build() }
    DisposableEffect(analysis) {
        val executor = Executors.newSingleThreadExecutor()
        // Decoding runs on the executor's thread; only the hop through the main executor makes
        // onScan run on the main thread.
        analysis.setAnalyzer(executor, QrCodeAnalyzer { text -> ContextCompat.getMainExecutor(context).execute { onScan(text) } })
        onDispose {
            analysis.clearAnalyzer()
            // shutdown lets a frame already in analysis finish but accepts no new ones.
            executor.shutdown()
        }
    }
    AndroidView(
        factory = { PreviewView(it).also { view -> preview.surfaceProvider = view.surfaceProvider } },
        modifier = modifier,
        onRelease = { // QrCodeImageLambda0 case 3 (out: its other ids wait for the share sheet)
            (cameraProvider.value as ProcessCameraProvider?)?.unbindAll()
            cameraProvider.value = null
        },
    )
    // Keyed on the lifecycle owner, so a new owner asks for the provider again and binds against
    // the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val done = Ref.BooleanRef()
        val provider = Ref.ObjectRef<ProcessCameraProvider?>()
        val future = ProcessCameraProvider.getInstance(context)
        val attach = AttachCameraPreviewRunnable(done, this, provider, future, lifecycleOwner, preview)
        // Runs on the main thread after the future completes; the analysis is bound only when
        // attach.run() leaves a provider in provider.element.
        future.addListener({
            attach.run()
            provider.element?.let {
                cameraProvider.value = it
                it.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
            }
        }, ContextCompat.getMainExecutor(context))
        // Only raises the flag shared with the attach runnable; unbinding the camera happens in
        // the view's onRelease.
        onDispose { done.element = true }
    }
}

/** Reads a QR code from each frame's luminance (its first plane); [onQrCodeRead] gets the text of the first one read. */
class QrCodeAnalyzer(private val onQrCodeRead: (String) -> Unit) : ImageAnalysis.Analyzer {
    /**
     * One reader is built per analyzer and reused for every frame.
     */
    private val reader = QRCodeReader()
    /**
     * Set after the first successful decode, so onQrCodeRead fires at most once per analyzer
     * instance and later frames are just closed.
     */
    private var read = false

    override fun analyze(image: ImageProxy) {
        // ImageProxy is AutoCloseable; use closes it on every path, including the early return,
        // which CameraX needs before it delivers the next frame.
        image.use {
            if (read) return
            val plane = it.planes[0]
            // The row stride can exceed the width, so the source takes rowStride as data width and
            // crops width by height from the top-left. For example, stride 1280 and width 1200
            // skip 80 padding bytes per row.
            val bytes = ByteArray(plane.buffer.remaining()).also(plane.buffer::get)
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val text = try {
                // A frame with no readable code throws a ReaderException subclass (not found,
                // checksum or format), which becomes null so the frame is simply skipped.
                reader.decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
            } catch (e: ReaderException) {
                null
            }
            if (text != null) {
                read = true
                onQrCodeRead(text)
            }
        }
    }
}
