/*
 * Calls TgHintBannerKt.RoomsView again with every argument it captured. The incoming changed value
 * is not read. Instead, the stored low flag word gets bit 1 forced on with or 1, and both stored
 * words pass through Updater.updateChangedFlags before being handed over.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.libraries.matrix.api.core.RoomId

/**
 * Holds every RoomsView argument, including both change-flag words, so the call can be repeated
 * with identical inputs.
 */
class RoomListContentViewSyntheticLambda18(
    val rooms: Rooms,
    val hideInvitesAvatars: Boolean,
    val filtersState: RoomListFiltersState,
    val spaceFiltersState: SpaceFiltersState,
    val eventSink: (RoomListEvent) -> Unit,
    val onDismiss: () -> Unit,
    val onInstall: () -> Unit,
    val onRoomClick: (RoomId) -> Unit,
    val contentPadding: PaddingValuesImpl,
    val lazyListState: LazyListState,
    val trailingFlag: Boolean,
    val changedFlags: Int,
    val changedFlagsHigh: Int
) :
    Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // Stored flags of 0 become 1 before the update. Bit 1 is the same bit the other invoke
        // methods here pass as the second argument of shouldExecute.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        TgHintBannerKt.RoomsView(
            rooms,
            hideInvitesAvatars,
            filtersState,
            spaceFiltersState,
            eventSink,
            onDismiss,
            onInstall,
            onRoomClick,
            contentPadding,
            lazyListState,
            trailingFlag,
            composer,
            updateChangedFlags,
            Updater.updateChangedFlags(changedFlagsHigh)
        )
    }
}
