package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import io.element.android.libraries.designsystem.animation.TgMotion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.sign

/**
 * Drives one horizontal folder swipe to [to]: snapshots the current content when the target has no cached page, starts
 * the live switch, slides the folder offset away and commits. Whenever it ends, normally or with an error, while
 * [isSwiping] is still set, the swipe state is reset to the requested index.
 */
internal suspend fun runSpaceFolderSwipe(
    to: Int,
    offset: Animatable<Float, AnimationVector1D>,
    requestedIndex: MutableIntState,
    baseIndex: MutableIntState,
    pendingIndex: MutableState<Int?>,
    cacheVersion: MutableState<Any?>,
    cacheEpoch: MutableState<Any?>,
    pendingCached: MutableState<Boolean>,
    cacheLayer: GraphicsLayer,
    density: Density,
    layoutDirection: LayoutDirection,
    cachedSnapshotBase: MutableState<Boolean>,
    bitmap: MutableState<ImageBitmap?>,
    queuedIndex: MutableState<Int?>,
    cachedSwitchReadyEpoch: MutableState<Boolean>,
    cachedSwitchEpoch: MutableState<Any?>,
    innerPagerState: SpaceFolderPagerState,
    scope: CoroutineScope,
    swipeEpoch: MutableIntState,
    widthPx: MutableFloatState,
    pagerBaseIndex: MutableIntState,
    cachedSwipeWarmupStart: MutableState<Any?>,
    isSwiping: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
) {
    try {
        // The slide direction below is computed from baseIndex, so it must hold the page the swipe
        // starts from before switchLive runs.
        baseIndex.intValue = requestedIndex.intValue
        pendingIndex.value = to
        pendingCached.value = cacheVersion.isCached(cacheEpoch, to)
        // Starting from zero makes the slide cover exactly one width.
        offset.snapTo(0f)
        // Only a target without a cached page needs a snapshot of the current layer.
        if (!pendingCached.value) {
            bitmap.value = cacheLayer.capture(density, layoutDirection, cachedSnapshotBase)
        }
        // Start the live switch to the target.
        switchLive(
            request = requestedIndex,
            queuedIndex = queuedIndex,
            cacheVersion = cacheEpoch,
            cachedSwitchReadyEpoch = cachedSwitchReadyEpoch,
            cachedSwitchEpoch = cachedSwitchEpoch,
            pagerState = innerPagerState,
            scope = scope,
            swipeEpoch = swipeEpoch,
            cachedSnapshotBase = cachedSnapshotBase,
            target = to,
        )
        // Wait at most 350 ms for the live content to become ready.
        withTimeoutOrNull(350) { snapshotFlow { cachedSwitchReadyEpoch.value }.first { it } }
        // Example: base 1, target 3, width 1080 px gives sign +1 and a slide to -1080; a target
        // equal to the base gives sign 0 and no movement.
        val deltaSign = sign((to - baseIndex.intValue).toFloat())
        // This runs even when the 350 ms wait timed out, so the slide never waits longer than that
        // for live content.
        offset.animateTo(
            targetValue = -deltaSign * widthPx.floatValue,
            animationSpec = TgMotion.tween(280),
        )
        // Commit is reached only after the slide finishes; if the animation is cancelled or
        // throws, it is skipped and the finally block resets instead.
        commit(
            scope = scope,
            baseIndex = baseIndex,
            pagerBaseIndex = pagerBaseIndex,
            cachedSwipeWarmupStart = cachedSwipeWarmupStart,
            cachedSnapshotBase = cachedSnapshotBase,
            isSwiping = isSwiping,
            pendingCached = pendingCached,
            requestedIndex = requestedIndex,
            queuedIndex = queuedIndex,
            cacheVersion = cacheEpoch,
            cachedSwitchReadyEpoch = cachedSwitchReadyEpoch,
            cachedSwitchEpoch = cachedSwitchEpoch,
            pagerState = innerPagerState,
            swipeEpoch = swipeEpoch,
            switchOffset = offset,
            isDragging = isDragging,
            pendingIndex = pendingIndex,
            bitmap = bitmap,
            target = to,
        )
    } finally {
        // Once isSwiping is false, the reset is skipped and the swipe state is left as it is.
        if (isSwiping.value) {
            // requestedIndex is read here, at the end, so the reset uses its current value rather
            // than the one from the start.
            offset.reset(isDragging, pendingIndex, pendingCached, bitmap, baseIndex, isSwiping, requestedIndex.intValue)
        }
    }
}
