/*
 * Checks that ReversedShuffleOrder, a media3 ShuffleOrder, walks indexes from last to first, and
 * that it stays reversed over the new length after insert, remove and clear.
 */
package io.element.android.libraries.musicplayer.impl

import androidx.media3.exoplayer.source.ShuffleOrder
import org.junit.Assert.assertEquals
import org.junit.Test

class ReversedShuffleOrderTest {
    /**
     * Follows getNextIndex from firstIndex until a negative index, which ShuffleOrder uses for "no
     * more". An order with no items gives an empty list.
     */
    private fun ShuffleOrder.walkForward(): List<Int> =
        generateSequence(firstIndex.takeIf { it >= 0 }) { getNextIndex(it).takeIf { i -> i >= 0 } }.toList()

    private fun ShuffleOrder.walkBack(): List<Int> =
        generateSequence(lastIndex.takeIf { it >= 0 }) { getPreviousIndex(it).takeIf { i -> i >= 0 } }.toList()

    @Test
    fun `the order plays the last item first and walks back to the first`() {
        val order = ReversedShuffleOrder(4)
        assertEquals(listOf(3, 2, 1, 0), order.walkForward())
        assertEquals(listOf(0, 1, 2, 3), order.walkBack())
    }

    @Test
    fun `inserting, removing and clearing keep the order reversed over the new length`() {
        val order = ReversedShuffleOrder(5)
        // Inserting 2 items at index 2 into 5 gives length 7, so the walk starts at 6.
        assertEquals(listOf(6, 5, 4, 3, 2, 1, 0), order.cloneAndInsert(2, 2).walkForward())
        // Removing indexes 1 up to 3 exclusive drops two of the five, leaving 3 walked as 2, 1, 0.
        assertEquals(listOf(2, 1, 0), order.cloneAndRemove(1, 3).walkForward())
        val empty = order.cloneAndClear()
        assertEquals(0, empty.length)
        assertEquals(-1, empty.firstIndex)
        assertEquals(-1, empty.lastIndex)
    }
}
