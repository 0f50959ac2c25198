/*
 * Turns each horizontal drag delta into a clamped swipe offset and picks the neighbouring folder
 * that the swipe is heading towards. Deltas are ignored while an animation runs, while dragging is
 * disabled, or before a positive page width is known. For each accepted delta the handler writes
 * dragOffset, and on a change also targetPage and targetReady, then hands all the shared swipe
 * states to syncLiveWithTarget. The fields hold state objects rather than values, so every write
 * here reaches any other code that reads the same states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a horizontal drag delta to the swipe offset and updates the page being swiped towards.
 */
class SpaceFolderDragHandler(
    @JvmField val isAnimating: MutableState<Boolean>,
    @JvmField val dragEnabled: MutableState<Boolean>,
    @JvmField val pageWidth: MutableFloatState,
    @JvmField val dragOffset: MutableFloatState,
    @JvmField val folders: MutableState<*>,
    @JvmField val currentPage: MutableIntState,
    @JvmField val targetPage: MutableState<Int?>,
    @JvmField val pageCache: MutableState<*>,
    @JvmField val targetReady: MutableState<Boolean>,
    @JvmField val liveTargetPage: MutableState<*>,
    @JvmField val livePage: MutableIntState,
    @JvmField val liveTargetReady: MutableState<*>,
    @JvmField val settledFolder: MutableState<*>,
    @JvmField val dragOffsetState: MutableState<*>,
    @JvmField val pagerState: SpaceFolderPagerState,
    @JvmField val scope: CoroutineScope,
    @JvmField val pendingPage: MutableIntState,
    @JvmField val dragging: MutableState<*>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast throws if the argument is not a Float. A negative sum of offset and delta means
        // the swipe is moving towards the higher page index.
        val delta = p1 as Float
        if (!isAnimating.value && dragEnabled.value) {
            val widthValue = pageWidth.floatValue
            // A width of zero or less counts as unknown, and the whole delta is dropped until
            // layout stores a positive width.
            val width: Float? = if (widthValue > 0.0f) widthValue else null
            if (width != null) {
                // A sum of exactly zero counts as -1, the lower page.
                val direction = if (dragOffset.floatValue + delta < 0.0f) 1 else -1
                val lastIndex = lastIndex(folders)
                val nextPage = currentPage.intValue + direction
                // The offset is clamped to plus or minus one page width. For example, with width
                // 400, current page 0 and offset 0, a delta of +10 gives direction -1 and nextPage
                // -1, so only 2 is added. With offset -390 and an in-range delta of -30, the
                // result -420 is clamped to -400.
                val inRange = nextPage >= 0 && nextPage <= lastIndex
                // Dragging past the first or last folder is damped
                dragOffset.floatValue = (dragOffset.floatValue + (if (!inRange) delta * 0.2f else delta)).coerceIn(
                    -width,
                    width,
                )
                // The direction is recomputed from the updated offset, since the applied delta may
                // have flipped its sign. For example, offset 5 plus delta -10 gives -5, so the
                // candidate becomes currentPage + 1.
                val newDirection = if (dragOffset.floatValue < 0.0f) 1 else -1
                val candidate = currentPage.intValue + newDirection
                var newTarget: Int? = null
                // There is no target when the offset is exactly zero or the candidate falls
                // outside 0..lastIndex. Overscroll at either end therefore leaves targetPage null.
                if (dragOffset.floatValue != 0.0f && candidate >= 0 &&
                    candidate <= lastIndex(folders)
                ) {
                    newTarget = candidate
                }
                // targetReady is recomputed only when the target changes. While the target stays
                // the same, it keeps the value from the moment that target was chosen.
                if (newTarget != targetPage.value) {
                    targetPage.value = newTarget
                    targetReady.value = newTarget != null &&
                        isCached(pageCache, folders, newTarget)
                }
                // This runs for every accepted delta, even when the target did not change.
                syncLiveWithTarget(
                    targetPage, targetReady, liveTargetPage, currentPage, livePage, liveTargetReady, folders,
                    settledFolder, dragOffsetState, pagerState, scope, pendingPage, dragging,
                )
            }
        }
        return Unit
    }
}
