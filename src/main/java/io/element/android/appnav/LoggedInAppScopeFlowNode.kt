package io.element.android.appnav

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.x.di.DefaultSessionGraphFactory

/**
 * The node of the app scope once logged in; built by RootFlowNodeAssistedFactory.Impl id 1. Shows
 * nothing yet.
 */
class LoggedInAppScopeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    sessionGraphFactory: DefaultSessionGraphFactory,
    imageLoaderHolder: DefaultImageLoaderHolder,
) : Node(buildContext, plugins = plugins) {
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
