/*
 * The events are split by the state that accepts them. An unselected strip can only select a
 * folder, while a selected one can also clear its selection.
 */
package io.element.android.features.home.impl.spacefilters

import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter

sealed interface SpaceFiltersEvent {
    sealed interface Unselected : SpaceFiltersEvent {
        data class SelectFilter(val filter: SpaceServiceFilter) : Unselected
    }

    sealed interface Selected : SpaceFiltersEvent {
        data class SelectFilter(val filter: SpaceServiceFilter) : Selected
        data object ClearSelection : Selected
    }
}
