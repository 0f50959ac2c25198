/*
 * Calls PixelCopyListener.onPixelCopyFinished directly and reads what it resumes the coroutine
 * with. Result 0, PixelCopy.SUCCESS, gives the same bitmap unrecycled, while a non-zero code gives
 * null and recycles the bitmap.
 */
package io.element.android.libraries.designsystem.utils

import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PixelCopyListenerTest {
    /**
     * The listener resumes the coroutine inside the block, so copy returns its value at once.
     */
    private fun copy(result: Int, bitmap: Bitmap): Bitmap? = runBlocking {
        suspendCancellableCoroutine { PixelCopyListener(it, bitmap).onPixelCopyFinished(result) }
    }

    @Test
    fun `a successful copy gives the bitmap, a failed one recycles it and gives null`() {
        val ok = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertSame(ok, copy(0, ok))
        assertFalse(ok.isRecycled)

        val failed = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertNull(copy(3, failed))
        assertTrue(failed.isRecycled)
    }
}
