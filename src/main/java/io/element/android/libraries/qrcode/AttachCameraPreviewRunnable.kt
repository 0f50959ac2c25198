/*
 * Binds a CameraX Preview to the back camera for a lifecycle owner once the provider future is
 * done. A shared done flag lets the run be skipped, and the bound provider is stored in a shared
 * ref that other code can read.
 */
package io.element.android.libraries.qrcode

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import timber.log.Timber

class AttachCameraPreviewRunnable(
    private val done: Ref.BooleanRef,
    coroutineScope: DisposableEffectScope,
    private val provider: Ref.ObjectRef<ProcessCameraProvider?>,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycleOwner: LifecycleOwner,
    private val preview: Preview
) : Runnable {

    override fun run() {
        // Checking the flag first means a late run binds nothing.
        if (done.element) return
        try {
            // get() blocks until the future completes and throws if it failed.
            val cameraProvider = cameraProviderFuture.get()
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
            provider.element = cameraProvider
        } catch (t: Throwable) {
            // Any failure, from the future or from binding, is logged and swallowed, and provider
            // stays unset.
            Timber.w(t, "Attach camera preview failed")
        }
    }
}
