/*
 * Bridges the callback from PixelCopy to a suspended coroutine. The coroutine resumes with the
 * filled bitmap on success, or with null after the bitmap has been recycled.
 */
package io.element.android.libraries.designsystem.utils

import android.graphics.Bitmap
import android.view.PixelCopy
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

/** Resumes [continuation] with [bitmap] once the copy succeeded, or with null after recycling it. */
class PixelCopyListener(
    val continuation: CancellableContinuation<Bitmap?>,
    val bitmap: Bitmap,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        val continuation = this.continuation
        // A result of 0 is PixelCopy.SUCCESS, and only then does ownership of bitmap pass to the
        // resumed caller.
        if (copyResult == 0) {
            continuation.resume(bitmap)
        } else {
            Timber.w("PixelCopy вернул $copyResult")
            // The bitmap is recycled before resuming with null, so the caller never receives a
            // failed copy.
            bitmap.recycle()
            continuation.resume(null)
        }
    }
}
