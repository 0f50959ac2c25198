/*
 * Defines a fixed measure result for a list that has no items, along with a composable factory
 * that remembers a LazyListState and saves it. The factory keeps one state per composition
 * position and restores it through LazyListState.Saver.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.slf4j.helpers.Util

/**
 * Every size, offset and count is zero, and scrolling is off in both directions, so any reader of
 * this result sees an empty viewport with nothing visible.
 */
val EmptyLazyListMeasureResult = LazyListMeasureResult(
    firstVisibleItem = null,
    firstVisibleItemScrollOffset = 0,
    canScrollForward = false,
    consumedScroll = 0f,
    measureResult = object : MeasureResult {
        override val width: Int = 0
        override val height: Int = 0
        override val alignmentLines: Map<AlignmentLine, Int> = emptyMap()
        // There is nothing to place, because the result has no children.
        override fun placeChildren() {}
    },
    scrollBackAmount = 0f,
    canScrollBackward =  false,
    coroutineScope = CoroutineScope(EmptyCoroutineContext),
    density = Util.Density(),
    constraints = Constraints(),
    visibleItemsAverageSize = 0,
    visibleItemsInfo = emptyList(),
    totalItemsCount = 0,
    viewportStartOffset = 0,
    viewportEndOffset = 0,
    reverseLayout = false,
    orientation = Orientation.Vertical,
    beyondViewportStartItemCount = 0,
    beyondViewportEndItemCount = 0
)

/**
 * Creates a [LazyListState] that is remembered across compositions.
 *
 * Changes to the provided initial values will **not** result in the state being recreated or
 * changed in any way if it has already been created.
 *
 * @param initialFirstVisibleItemIndex the initial value for [LazyListState.firstVisibleItemIndex]
 */
@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
): LazyListState {

    // The lambda runs only when there is neither a remembered state nor a saved state. Otherwise
    // LazyListState.Saver restores the earlier state, and its index wins over the argument.
    val lazyListState = rememberSaveable(
        saver = LazyListState.Saver,
    ) {
        LazyListState(
            initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        )
    }
    return lazyListState
}
