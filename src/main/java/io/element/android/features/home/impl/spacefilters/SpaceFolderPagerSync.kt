package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one pass of the space-folder pager sync.
 *
 * When a switch is queued and the pager has settled on the requested page, the queued switch is run through the live
 * path. Otherwise, when no swipe is running, no cached page is shown as base and the settled page differs from the
 * requested one, the bookkeeping is moved to the settled page and a live switch is requested.
 */
internal fun syncSpaceFolderPager(
    settledPage: Int,
    requestedIndex: MutableIntState,
    queuedIndex: MutableState<Int?>,
    baseIndex: MutableIntState,
    cacheVersion: MutableState<Any?>,
    cachedSwitchReadyEpoch: MutableState<Boolean>,
    cachedSwitchEpoch: MutableState<Any?>,
    pagerState: SpaceFolderPagerState,
    scope: CoroutineScope,
    swipeEpoch: MutableIntState,
    cachedSnapshotBase: MutableState<Boolean>,
    isSwiping: MutableState<Boolean>,
    liveSwitchRequested: MutableState<Boolean>,
) {
    // Read once so the null check and the target passed to switchLive are the same value.
    val queued = queuedIndex.value
    when {
        // A queued switch wins over the resync below and runs even during a swipe or while a
        // cached base is shown.
        queued != null && settledPage == requestedIndex.intValue -> {
            // Cleared before switchLive, so a value switchLive stores in queuedIndex survives this
            // pass.
            queuedIndex.value = null
            switchLive(
                request = requestedIndex,
                queuedIndex = queuedIndex,
                cacheVersion = cacheVersion,
                cachedSwitchReadyEpoch = cachedSwitchReadyEpoch,
                cachedSwitchEpoch = cachedSwitchEpoch,
                pagerState = pagerState,
                scope = scope,
                swipeEpoch = swipeEpoch,
                cachedSnapshotBase = cachedSnapshotBase,
                target = queued,
            )
        }
        // Any other case, including a queued switch before the pager settles on the requested
        // page, does nothing.
        !isSwiping.value && !cachedSnapshotBase.value && settledPage != requestedIndex.intValue -> {
            requestedIndex.intValue = settledPage
            baseIndex.intValue = settledPage
            pagerState.freshIndex = null
            // Only raises the flag; the switch itself is started elsewhere.
            liveSwitchRequested.value = true
        }
    }
}
