/*
 * Handles a request to move to a given folder index by launching an animated page switch in the
 * coroutine scope. The request is ignored while isAnimating is true, when the page equals
 * currentPage, or when the page lies outside 0..lastIndex(folders). When accepted, isAnimating is
 * set before the launch. All the shared swipe states, plus the graphics layer, density and layout
 * direction, are passed to SpaceFolderSwipeLaunchBlock, which runs as the coroutine body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the animated switch to the requested page, unless an animation is already running
 * or the page is the current one or out of range.
 */
class SpaceFolderPageRequest(
    @JvmField val scope: CoroutineScope,
    @JvmField val isAnimating: MutableState<Boolean>,
    @JvmField val currentPage: MutableIntState,
    @JvmField val folders: MutableState<*>,
    @JvmField val offset: Animatable<*, *>,
    @JvmField val livePage: MutableIntState,
    @JvmField val liveTargetPage: MutableState<*>,
    @JvmField val liveTargetReady: MutableState<*>,
    @JvmField val pageCache: MutableState<*>,
    @JvmField val graphicsLayer: GraphicsLayer,
    @JvmField val density: Density,
    @JvmField val layoutDirection: LayoutDirection,
    @JvmField val currentReady: MutableState<*>,
    @JvmField val targetPage: MutableState<*>,
    @JvmField val targetReady: MutableState<*>,
    @JvmField val dragEnabled: MutableState<*>,
    @JvmField val settledFolder: MutableState<*>,
    @JvmField val pagerState: SpaceFolderPagerState,
    @JvmField val pendingPage: MutableIntState,
    @JvmField val pageWidth: MutableFloatState,
    @JvmField val visiblePage: MutableIntState,
    @JvmField val dragging: MutableState<*>,
    @JvmField val dragOffsetState: MutableState<*>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast throws if the argument is not an Int.
        val page = p1 as Int
        if (!isAnimating.value) {
            // Negative indexes are rejected here, and the upper bound is checked on the next line.
            // For example, if lastIndex(folders) is 2, a request for 3 is ignored.
            if (page != currentPage.intValue && page >= 0) {
                if (page <= lastIndex(folders)) {
                    // The flag is set synchronously, before the coroutine starts. Any request
                    // arriving in between fails the check above. Nothing in this class clears the
                    // flag; isAnimating is handed to the launch block instead.
                    isAnimating.value = true
                    // The returned Job is not kept, so this object cannot cancel the animation.
                    scope.launch(
                        block = SpaceFolderSwipeLaunchBlock(
                            page, offset, currentPage, livePage, liveTargetPage, liveTargetReady, folders,
                            pageCache, graphicsLayer, density, layoutDirection, currentReady, targetPage,
                            targetReady, dragEnabled, settledFolder, pagerState, scope, pendingPage, pageWidth,
                            visiblePage, dragging, isAnimating, dragOffsetState, null,
                        ),
                    )
                }
            }
        }
        return Unit
    }
}
