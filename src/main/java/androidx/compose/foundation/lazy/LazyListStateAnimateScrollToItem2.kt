/*
 * Suspend helpers for a lazy list and its screen: an animated scroll that wraps a LazyListState in
 * a LazyLayoutScrollScope, a loop that polls and publishes a Boolean produced value, a routine
 * that waits and then clears a flag, and a member fetch that turns SDK failures into a Result. The
 * functions share no state, and each runs in its caller's coroutine.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.layout.animateScrollToItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.Updater
import androidx.tracing.TraceApi29Impl
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.impl.room.member.RoomMemberMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import okhttp3.Dispatcher
import org.gallarel.rustcomponents.sdk.use

/**
 * Smooth-scrolls [state] to the item at [index], placing its starting edge at [scrollOffset]
 * pixels inside the scroll container.
 *
 * @param index the index to which to scroll.
 * @param scrollOffset the offset that item's starting edge is placed at.
 */
internal suspend fun ScrollScope.animateScrollToItemInState(state: LazyListState, index: Int, scrollOffset: Int) {
    // Uses the density from the most recent layout info held in layoutInfoState.
    animateScrollToItem(
        LazyLayoutScrollScope(state, this),
        index,
        scrollOffset,
        100,
        state.layoutInfoState.value.density
    )
}
/**
 * Checks if email was added then hides Banner.
 * While no email is known the banner is shown and the check is retried every 15 seconds
 * (at most 40 times); an unknown answer is retried every 20 seconds (at most 5 times).
 */
internal suspend fun ProduceStateScope<Boolean>.pollEmailState(value: Dispatcher) {
    // When the banner is hidden, the function returns before writing, so the produced value keeps
    // its initial value.
    if (value.isBannerHidden()) return
    var i = 0
    var unknownCount = 0
    var result = value.hasEmail()
    while (true) {
        when (result) {
            true -> {
                // A known email ends polling with the banner hidden.
                this.value = false
                return
            }

            false -> {
                this.value = true
                // The counter is checked after it is incremented. So 41 false answers in a row end
                // the loop after 40 waits of 15 seconds, about ten minutes, with the banner still
                // shown.
                i++
                if (i > 20 * 2) return
                delay(15_000L)
            }

            else -> {
                // Unknown answers have their own counter and never reset the false counter. The
                // sixth unknown answer ends polling after five 20-second waits and leaves the
                // value unchanged.
                unknownCount++
                if (unknownCount > 5) return
                delay(20_000L)
            }
        }
        result = value.hasEmail()
    }
}
/**
 * Waits for [state] to go live, then for four frames, and finally resets [toggle].
 */
internal suspend fun CoroutineScope.awaitLiveAndFrames(state: MutableState<Boolean>, toggle: MutableState<Boolean>) {
    TraceApi29Impl.`SpaceFolderSwipe$awaitLive`(state, 2_000L)
    repeat(4) {
        // Each call suspends until the next frame of the context's monotonic clock, so toggle is
        // cleared no sooner than four frames after state goes live.
        Updater.getMonotonicFrameClock(currentCoroutineContext()).withFrameNanos { }
    }
    toggle.value = false
}
/**
 * Fetches the next batch of room members from the underlying SDK.
 *
 * @param room The room to fetch members from.
 * @param count The maximum number of members to fetch in this batch.
 *
 * @return A Result object which encapsulates:
 *         - Success: The successfully fetched room members, mapped by [RoomMemberMapper].
 *         - Failure: The Exception that caused the fetching of members to fail.
 */
internal suspend fun CoroutineScope.fetchRoomMembers(room: RustBaseRoom, count: UInt) = try {
    // A null chunk becomes an empty list, so a room with no members still gives a success. The
    // iterator is used only inside the use block.
    Result.success(
        value = room.innerRoom.members().use { iterator ->
            iterator.nextChunk(count).orEmpty().map { member ->
                RoomMemberMapper.map(member)
            }
        }
    )
} catch (e: CancellationException) {
    // Cancellation is rethrown rather than wrapped in a failure, so the caller's coroutine still
    // stops.
    throw e
} catch (e: Exception) {
    Result.failure(e)
}
