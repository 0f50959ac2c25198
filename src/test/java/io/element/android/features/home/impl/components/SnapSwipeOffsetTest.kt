/*
 * Checks that snapSwipeOffset adds each drag delta to the Animatable and clamps the result. 0 plus
 * 40 gives 40, 40 plus 500 stops at the start width of 100, and 100 minus 1000 stops at minus the
 * end width, -200.
 */
package io.element.android.features.home.impl.components

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SnapSwipeOffsetTest {
    @Test
    fun `the row offset moves by the drag delta and stays within both action areas`() = runBlocking {
        val offset = Animatable(0f)
        snapSwipeOffset(offset, 40f, endWidthPx = 200f, startWidthPx = 100f)
        assertEquals(40f, offset.value)
        snapSwipeOffset(offset, 500f, endWidthPx = 200f, startWidthPx = 100f)
        assertEquals(100f, offset.value)
        snapSwipeOffset(offset, -1000f, endWidthPx = 200f, startWidthPx = 100f)
        assertEquals(-200f, offset.value)
    }
}
