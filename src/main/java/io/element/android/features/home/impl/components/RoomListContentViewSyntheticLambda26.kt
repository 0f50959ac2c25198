/*
 * Calls TgHintBannerKt.EmptyViewForFilterStates with the captured filter list, isFiltered and
 * modifier.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.filters.RoomListFilter
import kotlinx.collections.immutable.ImmutableList

class RoomListContentViewSyntheticLambda26(
    val list: ImmutableList<RoomListFilter>,
    val isFiltered: Boolean,
    val modifier: Modifier,
    changedFlags: Int,
    val classId: Int
) :
    Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, changed: Int) {
        // Both classId values make the same call with the fixed flags 385, passed through
        // Updater.updateChangedFlags. The incoming changed value is not read.
        when (classId) {
            0 -> TgHintBannerKt.EmptyViewForFilterStates(
                list,
                isFiltered,
                modifier,
                composer,
                Updater.updateChangedFlags(385)
            )

            else -> TgHintBannerKt.EmptyViewForFilterStates(
                list,
                isFiltered,
                modifier,
                composer,
                Updater.updateChangedFlags(385)
            )
        }
    }
}
