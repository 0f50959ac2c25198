package io.element.android.features.verifysession.impl.incoming

import dev.zacsweers.metro.Provider

/** Presents an incoming verification request; its body is not in the tree. */
class IncomingVerificationPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
