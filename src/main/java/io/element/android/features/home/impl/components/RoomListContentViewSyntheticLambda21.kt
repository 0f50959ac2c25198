/*
 * Fills the room list's lazy content from the captured Rooms state, banner and handlers. The
 * banner parts go to a single banner item and the rest to the per-room item content.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import io.element.android.features.gifs.impl.`GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$4`
import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId

class RoomListContentViewSyntheticLambda21(
    val rooms: Rooms,
    val banner: RoomListBanner,
    val minHeight: Float,
    val eventSink: (RoomListEvent) -> Unit,
    val onDismiss: () -> Unit,
    val onInstall: () -> Unit,
    val hideInvitesAvatars: Boolean,
    val onRoomClick: (RoomId) -> Unit
) :
    Function1<LazyListIntervalContent, Unit> {
    override fun invoke(content: LazyListIntervalContent) {
        val bannerItem = RoomListContentViewSyntheticLambda28(
            banner,
            minHeight,
            rooms,
            eventSink,
            onDismiss,
            onInstall
        )
        // The banner goes first, followed by one item per room summary.
        content.item(null, null, ComposableLambdaImpl(1256738569, bannerItem, true))
        // summaries is read once, so the count and the list given to
        // RoomListContentViewRoomsViewListItems always agree, and every index below size maps to a
        // real entry. With no summaries, only the banner item is added.
        val summaries = rooms.summaries
        val size = summaries.size
        val contentType = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$4`(2, summaries)
        val itemContent = RoomListContentViewRoomsViewListItems(
            items = summaries,
            eventSink = eventSink,
            state = rooms,
            hideInvitesAvatars = hideInvitesAvatars,
            onRoomClick = onRoomClick
        )
        // Keys are null, so LazyList identifies rooms by position: when a room moves, item state
        // follows the index rather than the room. contentType is built from summaries with 2
        // passed in.
        content.items(size, null, contentType, ComposableLambdaImpl(2039820996, itemContent, true))
    }
}
