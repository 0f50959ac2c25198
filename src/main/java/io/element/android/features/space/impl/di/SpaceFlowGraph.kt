package io.element.android.features.space.impl.di

import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList

/**
 * The dependency graph of a space's flow, a child of a room graph built over the space's room list.
 */
interface SpaceFlowGraph : NodeFactoriesBindings {
    /** Builds a space flow graph; the room graph is one. */
    interface Factory {
        fun create(list: RustSpaceRoomList): SpaceFlowGraph
    }
}
