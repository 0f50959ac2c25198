@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.sign

/**
 * The switch to [page] that [SpaceFolderPageRequest] and a released drag launch: the room list switches to the
 * page's folder (its live content moves there), the pages slide from where they stand by the rest of a width
 * towards it, and [page] becomes the current page. Ends with [isAnimating] cleared, which lets the next
 * request and drag through.
 */
fun SpaceFolderSwipeLaunchBlock(
    page: Int,
    offset: Animatable<*, *>,
    currentPage: MutableIntState,
    livePage: MutableIntState,
    liveTargetPage: MutableState<*>,
    liveTargetReady: MutableState<*>,
    folders: MutableState<*>,
    pageCache: MutableState<*>,
    graphicsLayer: GraphicsLayer,
    density: Density,
    layoutDirection: LayoutDirection,
    currentReady: MutableState<*>,
    targetPage: MutableState<*>,
    targetReady: MutableState<*>,
    dragEnabled: MutableState<*>,
    settledFolder: MutableState<*>,
    pagerState: SpaceFolderPagerState,
    scope: CoroutineScope,
    pendingPage: MutableIntState,
    pageWidth: MutableFloatState,
    visiblePage: MutableIntState,
    dragging: MutableState<*>,
    isAnimating: MutableState<Boolean>,
    dragOffsetState: MutableState<*>,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val slide = offset as Animatable<Float, *>
    try {
        val direction = sign((page - currentPage.intValue).toFloat())
        (targetPage as MutableState<Int?>).value = page
        (targetReady as MutableState<Boolean>).value = isCached(pageCache, folders, page)
        (liveTargetPage as MutableState<Int?>).value = page
        pendingPage.intValue = page
        val width = pageWidth.floatValue
        slide.animateTo(-direction * width, tween(durationFor(width, width - abs(slide.value))))
        currentPage.intValue = page
        livePage.intValue = page
        visiblePage.intValue = page
        (settledFolder as MutableState<Any?>).value = (folders.value as List<*>).getOrNull(page)
        liveTargetPage.value = null
        targetPage.value = null
        slide.snapTo(0f)
    } finally {
        isAnimating.value = false
    }
}
