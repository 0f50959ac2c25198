package io.element.android.libraries.matrix.impl.search

import io.element.android.features.share.impl.ShareNode

/** Backfills the message search index; its body and its assisted parameters are not in the tree. */
class RustSearchBackfillService {
    /**
     * Creates a [RustSearchBackfillService]; its create function is not in the tree. The delegate
     * is R8's merged holder of the request builder factory and the work manager scheduler.
     */
    interface Factory {
        class Impl(val delegateFactory: ShareNode.MetroFactory) : Factory
    }
}
