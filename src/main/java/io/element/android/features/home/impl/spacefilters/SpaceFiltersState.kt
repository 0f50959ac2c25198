package io.element.android.features.home.impl.spacefilters

import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import kotlinx.collections.immutable.ImmutableList

/** The space folders above the room list: the joined spaces, and the one the list is narrowed to, if any. */
sealed interface SpaceFiltersState {
    val spaceFilters: ImmutableList<SpaceServiceFilter>

    /** The list shows all rooms. */
    data class Unselected(
        override val spaceFilters: ImmutableList<SpaceServiceFilter>,
        val eventSink: (SpaceFiltersEvent.Unselected) -> Unit,
    ) : SpaceFiltersState

    /** The list shows the rooms of [selectedFilter]'s space. */
    data class Selected(
        val selectedFilter: SpaceServiceFilter,
        override val spaceFilters: ImmutableList<SpaceServiceFilter>,
        val eventSink: (SpaceFiltersEvent.Selected) -> Unit,
    ) : SpaceFiltersState
}

/** The folder a state shows as a page: 0 for all rooms, then one page per space, in [SpaceFiltersState.spaceFilters]' order. */
fun currentTabIndex(state: SpaceFiltersState): Int = when (state) {
    is SpaceFiltersState.Unselected -> 0
    is SpaceFiltersState.Selected -> state.spaceFilters.indexOf(state.selectedFilter) + 1
}
