package io.element.android.libraries.matrix.impl.search.workmanager

import io.element.android.features.login.impl.LoginFlowNode

class DefaultSearchBackfillRequestBuilder {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: LoginFlowNode.MetroFactory) : Factory
    }
}
