package io.element.android.libraries.matrix.impl.search.workmanager

import io.element.android.features.login.impl.LoginFlowNode

/** Builds the search backfill work requests; its body and its assisted parameters are not in the tree. */
class DefaultSearchBackfillRequestBuilder {
    /**
     * Creates a [DefaultSearchBackfillRequestBuilder]; its create function is not in the tree. The
     * delegate is R8's merged one-provider holder, here holding the network monitor.
     */
    interface Factory {
        class Impl(val delegateFactory: LoginFlowNode.MetroFactory) : Factory
    }
}
