/*
 * Graphics-layer callback that places one page relative to the current page and sets its alpha to
 * fully shown or fully hidden. The translation is the page's side times the layer width, plus the
 * swipe offset from currentOffset. The current page therefore follows the swipe, and its
 * neighbours sit one width to either side. Visibility combines isPageAvailable, the live check
 * from isLivePage, the ready flags, and where the page sits relative to the target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

/**
 * Positions a page next to the current one and shows it only when it may be visible during the swipe.
 */
class SpaceFolderPageLayerUpdater(
    @JvmField val page: Int,
    @JvmField val isPageAvailable: MutableState<(Int) -> Boolean>,
    @JvmField val currentPage: MutableIntState,
    @JvmField val livePage: MutableState<*>,
    @JvmField val liveTarget: MutableState<*>,
    @JvmField val liveReady: MutableState<*>,
    @JvmField val currentReady: MutableState<*>,
    @JvmField val targetPage: MutableState<Int?>,
    @JvmField val targetReady: MutableState<*>,
    @JvmField val offset: Animatable<*, *>,
    @JvmField val dragOffsetState: MutableState<*>,
    @JvmField val dragOffset: MutableFloatState,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as ReusableGraphicsLayerScope
        val current = currentPage.intValue
        // -1 for pages left of the current one, 1 for pages right of it
        val side = Math.signum((page - current).toFloat())
        val isLive = isLivePage(
            livePage, liveTarget, currentPage, liveReady, currentReady, targetPage, targetReady, page,
        )
        // The starting value is availability. For the current page and the target page, being live
        // overrides it.
        var visible = isPageAvailable.value.invoke(page)
        if (page == currentPage.intValue) {
            // && binds tighter than ||, so a live page shows even when it is unavailable, and a
            // non-live page needs both the ready flag and availability.
            visible = isLive || currentReady.value == true && visible
        } else {
            val target = targetPage.value
            if (target == null || page != target) {
                // This branch covers pages that are neither current nor target. When a target
                // exists, an available page is hidden if it sits on the same side as the target.
                // For example, with current 2 and target 3, page 4 is hidden and page 1 stays
                // visible. With no target, availability alone decides.
                if (targetPage.value != null) {
                    visible = if (visible) {
                        val targetValue = targetPage.value
                        side.toInt() != (if (targetValue != null) Math.signum((targetValue - currentPage.intValue).toFloat()).toInt() else 0)
                    } else {
                        false
                    }
                }
            } else {
                // The target page follows the same rule as the current page, but uses targetReady.
                visible = isLive || targetReady.value == true && visible
            }
        }
        val swipeOffset = currentOffset(offset, dragOffsetState, dragOffset)
        // For example, with width 400, page 3, current page 2 and swipe offset -100, translationX
        // is 300.
        scope.translationX = scope.size.width * side + swipeOffset
        // Hidden pages keep their layout and position; only alpha changes.
        scope.alpha = if (visible) 1.0f else 0.0f
        return Unit
    }
}
