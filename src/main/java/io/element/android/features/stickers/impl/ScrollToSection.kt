package io.element.android.features.stickers.impl

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Scrolls the sticker grid to the first item of the section at [index].
 */
internal suspend fun scrollToSection(
    gridState: LazyGridState,
    sectionStarts: List<Int>,
    index: Int,
) {
    // index must lie within sectionStarts, else this throws IndexOutOfBoundsException.
    gridState.scrollToItem(sectionStarts[index])
}
