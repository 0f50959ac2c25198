package io.element.android.features.stickers.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action that launches the scroll to the section at [index] in [coroutineScope].
 */
internal fun scrollToSectionAction(
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    sectionStarts: List<Int>,
    index: Int,
): () -> Unit = {
    coroutineScope.launch { scrollToSection(gridState, sectionStarts, index) }
}
