package io.element.android.features.roomdirectory.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * The room directory screen; its presenter is one of the presenters R8 merged into [SignedOutPresenter].
 */
class RoomDirectoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
