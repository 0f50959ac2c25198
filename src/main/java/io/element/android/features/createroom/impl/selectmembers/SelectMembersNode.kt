package io.element.android.features.createroom.impl.selectmembers

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * Member selection of room creation; built by RootFlowNodeAssistedFactory.Impl id 13. Shows nothing yet.
 */
class SelectMembersNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
