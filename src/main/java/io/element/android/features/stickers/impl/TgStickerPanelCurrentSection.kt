/*
 * Finds which sticker section the grid is showing by matching its first visible item against the
 * section start indices held in columns.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.lazy.grid.LazyGridState

// Index of the last section starting at or before the first visible grid item.
// Kind 0 yields -1 when there is none, any other kind yields 0.
class TgStickerPanelCurrentSection(
    val gridState: LazyGridState,
    val columns: List<Int>,
    val kind: Int,
) : Function0<Int> {
    override operator fun invoke(): Int = when (kind) {
        0 -> {
            val firstVisible = gridState.firstVisibleItemIndex
            var currentIndex = -1
            // The scan runs backwards from the end and stops at the first start that is at most
            // firstVisible. After previous(), nextIndex() gives that element's position. For
            // example, with columns [0, 12, 30] and firstVisible 15, the scan passes over 30 and
            // stops at 12, giving 1.
            val iterator = columns.listIterator(columns.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous() <= firstVisible) {
                    currentIndex = iterator.nextIndex()
                    break
                }
            }
            currentIndex
        }
        else -> {
            val firstVisible = gridState.firstVisibleItemIndex
            var currentIndex = -1
            val iterator = columns.listIterator(columns.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous() <= firstVisible) {
                    currentIndex = iterator.nextIndex()
                    break
                }
            }
            // This is the same scan, except that a -1 from finding no match is raised to 0.
            currentIndex.coerceAtLeast(0)
        }
    }
}
