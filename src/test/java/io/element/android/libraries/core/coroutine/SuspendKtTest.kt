/*
 * Times suspendWithMinimumDuration against the wall clock. An empty block must take at least 500
 * ms, and a 600 ms block must finish within 600 to 1000 ms, so the minimum is not added on top of
 * work that already takes longer.
 */
package io.element.android.libraries.core.coroutine

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class SuspendKtTest {
    @Test
    fun `a short block is stretched to at least 500 ms and a long one is not stretched`() = runBlocking {
        var start = System.currentTimeMillis()
        suspendWithMinimumDuration { }
        assertTrue(System.currentTimeMillis() - start >= 500)

        start = System.currentTimeMillis()
        suspendWithMinimumDuration { Thread.sleep(600) }
        val took = System.currentTimeMillis() - start
        assertTrue(took in 600..1000)
    }
}
