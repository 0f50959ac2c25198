/*
 * Renders one page of a paged room list. Given a page index and whether that page is active, it
 * looks up the page's saved content, swaps in the live content when the page is active, and draws
 * the result with RoomListContentView. pageKeys maps indices to keys in contentsMap. The active
 * page uses the shared listState, and every other page gets its own remembered scroll state. A
 * remembered event sink holds updated-state holders for the active flag and the room list's
 * eventSink, so it can see their newer values without being recreated.
 */
package io.element.android.features.home.impl

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import coil3.compose.internal.`UtilsKt$$ExternalSyntheticLambda0`
import com.google.crypto.tink.subtle.Hex
import io.element.android.call.ui.`StageTapGesturesKt$$ExternalSyntheticLambda0`
import io.element.android.features.home.impl.components.TgHintBannerKt
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState

class RoomListContentComposable(
    val pageKeys: ArrayList<String>,
    val roomListState: RoomListState,
    val spaceFiltersState: SpaceFiltersState,
    val listState: LazyListState,
    val onRoomClick: Function0<*>,
    val onRoomLongPress: Function0<*>,
    val onFilterChanged: Function1<*, *>,
    val onScroll: Function0<*>,
    val contentPadding: PaddingValuesImpl,
    val contentsMap: SnapshotStateMap<String, RoomListContentState>,
    val visibleState: MutableState<*>,
) : Function4<Int, Boolean, Composer, Int, Unit> {
    override fun invoke(
        p0: Int,
        p1: Boolean,
        p2: Composer,
        p3: Int,
    ) {
        val composer = p2 as GapComposer
        // Bits 1–2 describe p0. When the caller left them clear, this call checks p0 itself and
        // sets 4 if it changed or 2 if not. For example, p3 = 0 with an unchanged p0 gives dirty =
        // 2.
        var dirty = if ((p3 and 6) == 0) {
            (if (composer.changed(p0)) 4 else 2) or p3
        } else {
            p3
        }
        // Bits 4–5 do the same for p1: 32 when it changed, 16 otherwise.
        if ((p3 and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(p1)) 32 else 16)
        }
        // The first argument is false only when dirty and 0x93 equals 146 (0x92): both arguments
        // unchanged and bit 0x80 set by the caller. With p3 = 0 and nothing changed, dirty is 18,
        // and 18 and 0x93 is 18, so the page is not skippable.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // A negative index or one past the end of pageKeys yields null instead of throwing.
            // That leads to the empty branch below unless the page is active.
            val key = pageKeys.getOrNull(p0)
            var contentState: RoomListContentState? = if (key != null) {
                contentsMap[key]
            } else {
                null
            }
            val state = roomListState
            // The active page always shows the live content.
            if (p1) {
                contentState = state.contentState
            }
            // Each page remembers its own list state, starting at item 0, so an inactive page
            // keeps its own scroll position.
            val pageListState = LazyListStateKt.rememberLazyListState(0, composer, 3)
            val isActive = Updater.rememberUpdatedState(p1, composer)
            val eventSink = Updater.rememberUpdatedState(state.eventSink, composer)
            // Built only while the slot is empty and never rebuilt. It holds the updated-state
            // holders rather than raw values, so later changes to the active flag or the sink
            // reach it without a new lambda.
            var pageEventSink = composer.rememberedValue()
            val policy = Composer.Companion.Empty
            if (pageEventSink === policy) {
                pageEventSink = `StageTapGesturesKt$$ExternalSyntheticLambda0`(isActive, eventSink, 2)
                composer.updateRememberedValue(pageEventSink)
            }
            val sink = pageEventSink as Function1<*, *>
            if (contentState != null) {
                composer.startReplaceGroup(-730939473)
                val visibleContent = Hex.`ChatsTab$visibleContent`(state, visibleState, contentState)
                val filtersState = state.filtersState
                // Only the active page is bound to the supplied listState. Other pages use
                // pageListState, so scrolling one page does not move another.
                val shownListState = if (p1) listState else pageListState
                val hideInvitesAvatars = state.hideInvitesAvatars
                val onFilter = onFilterChanged
                val changed = composer.changed(onFilter)
                var filterHandler = composer.rememberedValue()
                // Rebuilt whenever onFilterChanged changes or nothing is remembered yet; reused
                // otherwise.
                if (changed || filterHandler === policy) {
                    filterHandler = `UtilsKt$$ExternalSyntheticLambda0`(12, onFilter)
                    composer.updateRememberedValue(filterHandler)
                }
                TgHintBannerKt.RoomListContentView(
                    visibleContent,
                    filtersState,
                    spaceFiltersState,
                    shownListState,
                    hideInvitesAvatars,
                    sink,
                    onRoomClick,
                    onRoomLongPress,
                    filterHandler as Function1<*, *>,
                    onScroll,
                    contentPadding,
                    null,
                    false,
                    composer,
                    196608,
                )
                composer.end(false)
            } else {
                // With no content, an empty replace group is still opened and closed, so both
                // branches keep the same group structure.
                composer.startReplaceGroup(-730088988)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
