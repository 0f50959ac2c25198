package io.element.android.features.verifysession.impl.outgoing

import dev.zacsweers.metro.Provider

/** Presents an outgoing verification; its body is not in the tree. */
class OutgoingVerificationPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
