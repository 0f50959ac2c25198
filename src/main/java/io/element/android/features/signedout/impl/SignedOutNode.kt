package io.element.android.features.signedout.impl

import dev.zacsweers.metro.Provider

class SignedOutNode {
    /** The graph's holder for the node's presenter factory; other nodes' single provider shares it. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
