/*
 * Connects a SpaceFolderPagerState to the swipe by installing two callbacks on it. The request
 * callback is a SpaceFolderPageRequest built from this binder's states. The position provider is a
 * lambda that calls spaceFolderPosition with the page width, the animated offset, the drag
 * offsets, the live page states and the folders. Each invocation replaces both callbacks.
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

/**
 * Connects the pager state to the swipe: installs the page request handler and the position provider.
 */
class SpaceFolderPagerStateBinder(
    @JvmField val pagerState: SpaceFolderPagerState,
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
    @JvmField val pendingPage: MutableIntState,
    @JvmField val pageWidth: MutableFloatState,
    @JvmField val visiblePage: MutableIntState,
    @JvmField val dragging: MutableState<*>,
    @JvmField val dragOffsetState: MutableState<*>,
    @JvmField val dragOffset: MutableFloatState,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The request captures state holders, not their current values, so it always reads
        // whatever the states hold when it runs. dragOffset is not passed here; only the position
        // provider uses it.
        val request = SpaceFolderPageRequest(
            scope, isAnimating, currentPage, folders, offset, livePage, liveTargetPage, liveTargetReady,
            pageCache, graphicsLayer, density, layoutDirection, currentReady, targetPage, targetReady,
            dragEnabled, settledFolder, pagerState, pendingPage, pageWidth, visiblePage, dragging, dragOffsetState,
        )
        // This overwrites any request installed by an earlier invocation.
        pagerState.request = request
        // The lambda reads the states on every call, so the reported position follows ongoing
        // drags and animations.
        pagerState.positionProvider = {
            spaceFolderPosition(pageWidth, offset, dragOffsetState, dragOffset, liveTargetPage, livePage, folders)
        }
        return Unit
    }
}
