/*
 * Handles a click on an empty-state banner by acting on the banner's ordinal.
 */
package io.element.android.features.home.impl.components

import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListEvent

class RoomListContentViewSyntheticLambda3(
    val banner: RoomListBanner,
    val onDismiss: () -> Unit,
    val onInstall: () -> Unit,
    val onEvent: (RoomListEvent) -> Unit,
    val classId: Int
) :
    Function0<Unit> {
    override operator fun invoke() {

        val event = RoomListEvent.InstallUpdate
        // Ordinal 9 sends InstallUpdate, 1 calls onInstall and 0 calls onDismiss; any other
        // ordinal does nothing. The event is created either way.
        when (banner.ordinal) {
            9 -> onEvent.invoke(event)
            1 -> onInstall.invoke()
            0 -> onDismiss.invoke()
        }


    }
}
