/*
 * Finishes a tab switch by waiting up to waitMs for latestKey to move away from keyBefore. If
 * switchToken no longer equals token, a newer switch owns the state and nothing is written.
 * Otherwise liveReady is set, and when the key changed and the live tab index equals index, that
 * index becomes the pager's fresh index.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.tracing.TraceApi29Impl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun sendSwitch(
    waitMs: Long,
    token: Int,
    index: Int,
    pagerState: SpaceFolderPagerState,
    latestKey: State<Any?>,
    keyBefore: Any?,
    switchToken: MutableIntState,
    liveReady: MutableState<Boolean>,
    latest: State<SpaceFiltersState>,
) {
    // Waits for the key to move away from the one seen before the switch, at most waitMs.
    val live = withTimeoutOrNull(waitMs) {
        snapshotFlow { latestKey.value }.first { it != keyBefore }
    } != null
    // A newer switch has been started meanwhile.
    if (token != switchToken.intValue) return
    // Set even when the wait timed out.
    liveReady.value = true
    if (live) {
        val liveIdx = TraceApi29Impl.currentTabIndex(latest.value)
        if (liveIdx == index) pagerState.setFreshIndex(index)
    }
}
