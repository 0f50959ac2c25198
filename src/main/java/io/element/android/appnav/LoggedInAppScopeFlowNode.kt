package io.element.android.appnav

import dev.zacsweers.metro.Provider

class LoggedInAppScopeFlowNode {
    /**
     * The graph's holder for the node's two injected values (session graph factory, image loader
     * holder). R8 merged other two-provider holders into it, so the node factories read these fields
     * under other casts; the three-provider form also keeps a matrix media loader.
     */
    class MetroFactory(
        @JvmField val sessionGraphFactory: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val matrixMediaLoader: Provider<*>?,
    ) {
        constructor(sessionGraphFactory: Provider<*>, imageLoaderHolder: Provider<*>) :
            this(sessionGraphFactory, imageLoaderHolder, null)
    }
}
