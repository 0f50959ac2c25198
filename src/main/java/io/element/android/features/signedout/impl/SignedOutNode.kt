package io.element.android.features.signedout.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/**
 * The screen shown when a session was signed out elsewhere.
 */
class SignedOutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SignedOutPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
