package io.element.android.features.space.impl.di

import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList

/** The graph of one space flow, opened from a room graph over the space's room list. */
interface SpaceFlowGraph : NodeFactoriesBindings {
    /** Opens a space flow graph over [list]; the room graph implements it. */
    interface Factory {
        fun create(list: RustSpaceRoomList): SpaceFlowGraph
    }
}
