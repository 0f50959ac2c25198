/*
 * Calls TgHintBannerKt.RoomsViewList again with the captured arguments, ignoring the changed value
 * it receives. Unlike RoomListContentViewSyntheticLambda18, it carries a single flag word,
 * matching the shorter parameter list.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId

class RoomListContentViewSyntheticLambda22(
    val rooms: Rooms,
    val hideInvitesAvatars: Boolean,
    val eventSink: (RoomListEvent) -> Unit,
    val onDismiss: () -> Unit,
    val onInstall: () -> Unit,
    val onRoomClick: (RoomId) -> Unit,
    val contentPadding: PaddingValuesImpl,
    val lazyListState: LazyListState,
    val modifier: Modifier,
    val trailingFlag: Boolean,
    val changedFlags: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // Bit 1 is forced on before the update, so stored flags of 0 become 1 and already-odd
        // flags stay as they are.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        TgHintBannerKt.RoomsViewList(
            rooms,
            hideInvitesAvatars,
            eventSink,
            onDismiss,
            onInstall,
            onRoomClick,
            contentPadding,
            lazyListState,
            modifier,
            trailingFlag,
            composer,
            updateChangedFlags
        )
    }
}
