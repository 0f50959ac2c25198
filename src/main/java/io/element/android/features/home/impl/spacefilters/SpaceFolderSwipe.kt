@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import io.element.android.libraries.designsystem.utils.call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The space folders as swipeable pages: page 0 shows all rooms, page n the rooms of the n-th space of [state].
 * A horizontal drag moves the current page and shows its neighbour ([SpaceFolderDragHandler]); released past a
 * quarter of the width it slides on to the neighbour, otherwise back. [pagerState] gets the page request that
 * the pills use and the swipe's position for their indicator ([SpaceFolderPagerStateBinder]).
 *
 * Only one page shows the live content of the room list at a time: [onChange] is called with a page's index to
 * switch the room list's filter to it, and [pageContent] draws a page as `(page, isLive)`; a page that is not
 * live shows what [value] (a map by folder key: "all" or the space's id) keeps of it. A page without kept
 * content gets the live content as soon as a drag turns to it. With one folder only, [content] is shown.
 */
fun SpaceFolderSwipe(
    state: SpaceFiltersState,
    modifier: Modifier,
    pagerState: SpaceFolderPagerState,
    value: Any?,
    onChange: Function1<*, *>,
    content: ComposableLambda,
    pageContent: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1870932113)
    composer.call {
        val scope = rememberCoroutineScope()
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val folderKeys = remember(state.spaceFilters) { listOf("all") + state.spaceFilters.map { it.spaceRoom.roomId.value } }
        val folders = remember { mutableStateOf(folderKeys) }
        SideEffect { folders.value = folderKeys }
        val latestState = rememberUpdatedState(state)
        val latestOnChange = rememberUpdatedState(onChange as (Int) -> Any?)
        val pageCache = rememberUpdatedState(value) as MutableState<*>
        val isAnimating = remember { mutableStateOf(false) }
        val dragEnabled = remember { mutableStateOf(true) }
        val currentPage = remember { mutableIntStateOf(currentTabIndex(state)) }
        val livePage = remember { mutableIntStateOf(currentPage.intValue) }
        val liveTargetPage = remember { mutableStateOf<Int?>(null) }
        val liveTargetReady = remember { mutableStateOf(true) }
        val currentReady = remember { mutableStateOf(true) }
        val targetPage = remember { mutableStateOf<Int?>(null) }
        val targetReady = remember { mutableStateOf(false) }
        val settledFolder = remember { mutableStateOf<Any?>(folderKeys.getOrNull(currentPage.intValue)) }
        val pendingPage = remember { mutableIntStateOf(currentPage.intValue) }
        val pageWidth = remember { mutableFloatStateOf(0f) }
        val visiblePage = remember { mutableIntStateOf(currentPage.intValue) }
        val dragging = remember { mutableStateOf(false) }
        // True while the drag, not the animation, places the pages.
        val dragOffsetState = remember { mutableStateOf(false) }
        val dragOffset = remember { mutableFloatStateOf(0f) }
        val offset = remember { Animatable(0f) }
        val graphicsLayer = rememberGraphicsLayer()

        // The page the live content is asked for goes to the room list's filter.
        LaunchedEffect(Unit) {
            snapshotFlow { pendingPage.intValue }.collect { page ->
                if (page != currentTabIndex(latestState.value)) latestOnChange.value(page)
                liveTargetReady.value = true
            }
        }
        // A filter changed elsewhere moves the pages to it, when no swipe is running.
        val stateIndex = currentTabIndex(state)
        LaunchedEffect(stateIndex) {
            if (!isAnimating.value && !dragging.value && liveTargetPage.value == null && stateIndex != currentPage.intValue &&
                pendingPage.intValue == currentPage.intValue
            ) {
                currentPage.intValue = stateIndex
                livePage.intValue = stateIndex
                visiblePage.intValue = stateIndex
                pendingPage.intValue = stateIndex
                settledFolder.value = folders.value.getOrNull(stateIndex)
            }
        }
        DisposableEffect(pagerState) {
            SpaceFolderPagerStateBinder(
                pagerState, scope, isAnimating, currentPage, folders, offset, livePage, liveTargetPage, liveTargetReady,
                pageCache, graphicsLayer, density, layoutDirection, currentReady, targetPage, targetReady, dragEnabled,
                settledFolder, pendingPage, pageWidth, visiblePage, dragging, dragOffsetState, dragOffset,
            ).invoke()
            onDispose {
                // Both pending values are cleared before the fresh index is set from the filters'
                // current tab. (Moved here from the merged
                // io.element.android.call.ui.CallStageActionLambda, its branch 23.)
                pagerState.positionProvider = null
                pagerState.request = null
                pagerState.setFreshIndex(currentTabIndex(latestState.value))
            }
        }

        if (folderKeys.size <= 1) {
            Box(modifier) { content(currentComposer, 0) }
        } else {
            val onDelta = remember {
                SpaceFolderDragHandler(
                    isAnimating, dragEnabled, pageWidth, dragOffset, folders, currentPage, targetPage, pageCache, targetReady,
                    liveTargetPage, livePage, liveTargetReady, settledFolder, dragOffsetState, pagerState, scope, pendingPage,
                    dragging,
                ) as (Float) -> Unit
            }
            Box(
                modifier
                    .fillMaxSize()
                    .onSizeChanged { pageWidth.floatValue = it.width.toFloat() }
                    .draggable(
                        state = rememberDraggableState(onDelta),
                        orientation = Orientation.Horizontal,
                        enabled = !isAnimating.value,
                        onDragStarted = {
                            dragOffset.floatValue = 0f
                            dragOffsetState.value = true
                            dragging.value = true
                        },
                        onDragStopped = {
                            val target = targetPage.value
                            dragging.value = false
                            if (target != null && abs(dragOffset.floatValue) >= pageWidth.floatValue / 4) {
                                // Past a quarter of the width: slide on and settle on the neighbour.
                                isAnimating.value = true
                                offset.snapTo(dragOffset.floatValue)
                                dragOffsetState.value = false
                                scope.launch(
                                    block = SpaceFolderSwipeLaunchBlock(
                                        target, offset, currentPage, livePage, liveTargetPage, liveTargetReady, folders, pageCache,
                                        graphicsLayer, density, layoutDirection, currentReady, targetPage, targetReady, dragEnabled,
                                        settledFolder, pagerState, scope, pendingPage, pageWidth, visiblePage, dragging, isAnimating,
                                        dragOffsetState, null,
                                    ),
                                )
                            } else {
                                // Otherwise back to the page the drag started on, with its live content.
                                offset.snapTo(dragOffset.floatValue)
                                dragOffsetState.value = false
                                offset.animateTo(0f, tween(durationFor(pageWidth.floatValue, abs(offset.value))))
                                targetPage.value = null
                                if (liveTargetPage.value != null) {
                                    liveTargetPage.value = null
                                    pendingPage.intValue = livePage.intValue
                                }
                            }
                        },
                    ),
            ) {
                val current = currentPage.intValue
                for (page in (current - 1)..(current + 1)) {
                    if (page < 0 || page > folderKeys.lastIndex) continue
                    key(page) {
                        val isLive = isLivePage(
                            livePage, liveTargetPage, currentPage, liveTargetReady, currentReady, targetPage, targetReady, page,
                        )
                        val isPageAvailable = remember { mutableStateOf<(Int) -> Boolean>({ it in 0..folders.value.lastIndex }) }
                        Box(
                            Modifier
                                .fillMaxSize()
                                .graphicsLayer(
                                    SpaceFolderPageLayerUpdater(
                                        page, isPageAvailable, currentPage, livePage, liveTargetPage, liveTargetReady, currentReady,
                                        targetPage, targetReady, offset, dragOffsetState, dragOffset,
                                    ) as GraphicsLayerScope.() -> Unit,
                                )
                                .drawWithContent(
                                    SpaceFolderPageDrawer(
                                        page, graphicsLayer, livePage, liveTargetPage, currentPage, liveTargetReady, currentReady,
                                        targetPage, targetReady,
                                    ) as ContentDrawScope.() -> Unit,
                                ),
                        ) {
                            pageContent(page, isLive, currentComposer, 0)
                        }
                    }
                }
            }
        }
    }
    composer.endRestartGroup()?.updateScope(
        SpaceFolderSwipeRecompose(state, modifier, pagerState, value, onChange, content, pageContent, changed, 0) as (Composer, Int) -> Unit,
    )
}

/** The last page's index: one page per folder. */
internal fun lastIndex(folders: MutableState<*>): Int = (folders.value as List<*>).lastIndex

/** Whether the folder of [page] has content kept in [pageCache] (a map by folder key). */
internal fun isCached(pageCache: MutableState<*>, folders: MutableState<*>, page: Int): Boolean {
    val key = (folders.value as List<*>).getOrNull(page) ?: return false
    return (pageCache.value as? Map<*, *>)?.containsKey(key) == true
}

/** Whether [page] shows the live content: the page it is being moved to, else the page it is on. */
@Suppress("UNUSED_PARAMETER")
internal fun isLivePage(
    livePage: MutableState<*>,
    liveTarget: MutableState<*>,
    currentPage: MutableIntState,
    liveReady: MutableState<*>,
    currentReady: MutableState<*>,
    targetPage: MutableState<*>,
    targetReady: MutableState<*>,
    page: Int,
): Boolean = page == ((liveTarget.value as Int?) ?: (livePage.value as Int))

/** Where the pages stand: the drag's offset while it places them, else the animated one. */
internal fun currentOffset(offset: Animatable<*, *>, dragOffsetState: MutableState<*>, dragOffset: MutableFloatState): Float =
    if (dragOffsetState.value == true) dragOffset.floatValue else offset.value as Float

/** A slide's duration: 280 ms for a whole page width, less for what remains of it. */
internal fun durationFor(width: Float, distance: Float): Int =
    if (width <= 0f) 0 else (280 * (distance / width)).toInt().coerceIn(0, 280)

/**
 * Keeps the live content on the page a drag turns to: a target page without kept content is given the live
 * content (the room list switches to its folder), and when the drag turns back to no target, the live content
 * goes back to the page the drag started on.
 */
@Suppress("UNUSED_PARAMETER")
internal fun syncLiveWithTarget(
    targetPage: MutableState<Int?>,
    targetReady: MutableState<Boolean>,
    liveTargetPage: MutableState<*>,
    currentPage: MutableIntState,
    livePage: MutableIntState,
    liveTargetReady: MutableState<*>,
    folders: MutableState<*>,
    settledFolder: MutableState<*>,
    dragOffsetState: MutableState<*>,
    pagerState: SpaceFolderPagerState,
    scope: CoroutineScope,
    pendingPage: MutableIntState,
    dragging: MutableState<*>,
) {
    val target = targetPage.value
    val liveTarget = liveTargetPage as MutableState<Int?>
    if (target != null && !targetReady.value && liveTarget.value != target) {
        liveTarget.value = target
        (liveTargetReady as MutableState<Boolean>).value = false
        pendingPage.intValue = target
    } else if (target == null && liveTarget.value != null) {
        liveTarget.value = null
        pendingPage.intValue = livePage.intValue
    }
}

/**
 * The swipe's position in pages for the pills' indicator: the live page, moved by the share of a width the
 * pages stand off; 1.5 is halfway from page 1 to page 2.
 */
@Suppress("UNUSED_PARAMETER")
internal fun spaceFolderPosition(
    pageWidth: MutableFloatState,
    offset: Animatable<*, *>,
    dragOffsetState: MutableState<*>,
    dragOffset: MutableFloatState,
    liveTargetPage: MutableState<*>,
    livePage: MutableIntState,
    folders: MutableState<*>,
): Float {
    val width = pageWidth.floatValue
    val shift = if (width > 0f) -currentOffset(offset, dragOffsetState, dragOffset) / width else 0f
    return (livePage.intValue + shift).coerceIn(0f, lastIndex(folders).toFloat().coerceAtLeast(0f))
}
