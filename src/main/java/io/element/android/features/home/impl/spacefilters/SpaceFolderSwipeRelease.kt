package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import io.element.android.libraries.designsystem.animation.TgMotion
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs
import kotlin.math.sign

/**
 * Settles a released drag. If the gesture was flagged as ignored, the flag is consumed and nothing
 * else happens. Past the threshold the page slides the rest of the way out with an Out tween and
 * then commits to [target]. Otherwise the page animates back to its base centre and the swipe
 * state is reset. If the swipe is still marked busy at the end, it is reset in any case.
 */
internal suspend fun releaseSwipe(
    offset: Animatable<Float, AnimationVector1D>,
    thresholdPx: Float,
    gestureIgnored: MutableState<Boolean>,
    dragX: ParcelableSnapshotMutableFloatState,
    dragging: MutableState<Boolean>,
    target: MutableState<Int?>,
    widthPx: ParcelableSnapshotMutableFloatState,
    base: ParcelableSnapshotMutableIntState,
    targetCached: MutableState<Boolean>,
    requested: ParcelableSnapshotMutableIntState,
    queued: MutableState<Int?>,
    latest: MutableState<Int?>,
    liveReady: MutableState<Boolean>,
    latestKey: MutableState<String?>,
    pagerState: SpaceFolderPagerState,
    scope: CoroutineScope,
    switchToken: ParcelableSnapshotMutableIntState,
    cachedAsBase: MutableState<Boolean>,
    previousBase: ParcelableSnapshotMutableIntState,
    warmNeighbours: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    snapshot: MutableState<SwipeSnapshot?>,
) {
    // The flag is consumed and the function returns before the try, so the finally reset never
    // runs for an ignored gesture.
    if (gestureIgnored.value) {
        gestureIgnored.value = false
        return
    }
    try {
        // Continue from the latest gesture value, then leave tracking mode.
        offset.snapTo(dragX.floatValue)
        // Snapping first makes current below the released drag position, not a stale animation
        // value.
        dragging.value = false

        val settleTarget = target.value
        val current = offset.value
        val width = widthPx.floatValue
        // Example: thresholdPx 120 with current -150 gives abs 150, which is past the threshold
        // and commits.
        val beyondThreshold = settleTarget != null && abs(current) >= thresholdPx

        if (settleTarget != null && beyondThreshold) {
            // Example: target 3 on base 2 gives sign 1, so the page slides to -width. With width
            // 1080 and current -700, the tween covers the remaining 380px.
            val sign = sign((settleTarget - base.value).toFloat())
            val targetCachedNow = targetCached.value
            // Without a cached target page, switch the live content to the target first.
            if (!targetCachedNow && requested.value == base.value) {
                // This runs only when no live switch was issued during the drag, so the request is
                // not doubled.
                switchLive(
                    requested = requested,
                    queued = queued,
                    latest = latest,
                    liveReady = liveReady,
                    latestKey = latestKey,
                    pagerState = pagerState,
                    scope = scope,
                    switchToken = switchToken,
                    cachedAsBase = cachedAsBase,
                    index = settleTarget,
                )
            }

            // Slide the remaining distance out, then commit to the target page.
            offset.animateTo(
                targetValue = -sign * width,
                animationSpec = TgMotion.tween(durationFor(widthPx, width - abs(current))),
            )

            commit(
                scope = scope,
                base = base,
                previousBase = previousBase,
                warmNeighbours = warmNeighbours,
                cachedAsBase = cachedAsBase,
                busy = busy,
                targetCached = targetCached,
                requested = requested,
                queued = queued,
                latest = latest,
                liveReady = liveReady,
                latestKey = latestKey,
                pagerState = pagerState,
                switchToken = switchToken,
                swipeOffset = offset,
                dragging = dragging,
                swipeTarget = target,
                swipeOrigin = snapshot,
                target = settleTarget,
            )
        } else {
            // Below the threshold: animate the page back to its base centre.
            offset.animateTo(
                targetValue = 0f,
                animationSpec = TgMotion.tween(durationFor(widthPx, abs(current))),
            )
            // A live switch started during the drag is turned back to the base page.
            if (requested.value != base.value) {
                switchLive(
                    requested = requested,
                    queued = queued,
                    latest = latest,
                    liveReady = liveReady,
                    latestKey = latestKey,
                    pagerState = pagerState,
                    scope = scope,
                    switchToken = switchToken,
                    cachedAsBase = cachedAsBase,
                    index = base.value,
                )
                // Reset follows this wait, so the swipe state is cleared only once it ends.
                awaitLive(liveReady, 400L)
            }
            reset(
                swipeOffset = offset,
                dragging = dragging,
                swipeTarget = target,
                targetCached = targetCached,
                swipeOrigin = snapshot,
                base = base,
                busy = busy,
                settledBase = base.value,
            )
        }
    } finally {
        // Still busy here means the path above never reached a reset, for example when an
        // animation was cancelled. Settling on requested.value keeps the base in line with the
        // live content last asked for.
        if (busy.value) {
            reset(
                swipeOffset = offset,
                dragging = dragging,
                swipeTarget = target,
                targetCached = targetCached,
                swipeOrigin = snapshot,
                base = base,
                busy = busy,
                settledBase = requested.value,
            )
        }
    }
}
