/*
 * Passes nineteen swipe-commit arguments, in the same order, straight to TraceApi29Impl and
 * returns its result untyped. Every parameter except targetPageDelta is Any?, so the compiler
 * checks neither their types nor their order, and swapping two neighbours such as destIdx and from
 * still compiles.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.tracing.TraceApi29Impl

internal suspend fun commit(
    pagerState: Any?,
    scope: Any?,
    bitmapRef: Any?,
    snapshot: Any?,
    cached: Any?,
    mutableIntStateAsFreshIndex: Any?,
    displayFrozen: Any?,
    switchTargetIdx: Any?,
    switchToken: Any?,
    lastLit: Any?,
    warmNeighbours: Any?,
    cachedAsBase: Any?,
    displayedIndexAsLiveIndex: Any?,
    latestKey: Any?,
    destIdx: Any?,
    from: Any?,
    currentIndex: Any?,
    syncNow: Any?,
    targetPageDelta: Int,
): Any? = TraceApi29Impl.`SpaceFolderSwipe$commit`(
    pagerState,
    scope,
    bitmapRef,
    snapshot,
    cached,
    mutableIntStateAsFreshIndex,
    displayFrozen,
    switchTargetIdx,
    switchToken,
    lastLit,
    warmNeighbours,
    cachedAsBase,
    displayedIndexAsLiveIndex,
    latestKey,
    destIdx,
    from,
    currentIndex,
    syncNow,
    targetPageDelta,
)
