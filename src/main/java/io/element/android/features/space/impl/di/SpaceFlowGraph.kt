package io.element.android.features.space.impl.di

import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList

/** The graph of a space flow: the node factories of its screens. */
interface SpaceFlowGraph : NodeFactoriesBindings {
    /** Makes the graph of a space flow over the space's room list. */
    interface Factory {
        fun create(list: RustSpaceRoomList): SpaceFlowGraph
    }
}
