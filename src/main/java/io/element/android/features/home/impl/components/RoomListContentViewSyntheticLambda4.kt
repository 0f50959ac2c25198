/*
 * Handles dismissing an empty-state banner by sending exactly one RoomListEvent.
 */
package io.element.android.features.home.impl.components

import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListEvent

class RoomListContentViewSyntheticLambda4(
    val onEvent: (RoomListEvent) -> Unit,
    val banner: RoomListBanner,
    val classId: Int
) :
    Function0<Unit> {
    override operator fun invoke() {

        val event = RoomListEvent.DismissBanner
        // forkDismissEvent picks the event for this banner; when it returns null, the generic
        // DismissBanner is sent instead.
        onEvent.invoke(
            TgHintBannerKt.forkDismissEvent(banner) ?: event
        )

    }
}
