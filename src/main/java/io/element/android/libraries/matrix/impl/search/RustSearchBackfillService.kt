package io.element.android.libraries.matrix.impl.search

import io.element.android.features.share.impl.ShareNode

class RustSearchBackfillService {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: ShareNode.MetroFactory) : Factory
    }
}
