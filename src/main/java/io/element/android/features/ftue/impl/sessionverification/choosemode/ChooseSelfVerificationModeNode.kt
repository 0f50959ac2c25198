package io.element.android.features.ftue.impl.sessionverification.choosemode

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter

/**
 * Choice of how to verify this session; built by RootFlowNodeAssistedFactory.Impl id 19. Shows nothing yet.
 */
class ChooseSelfVerificationModeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: Presenter<*>,
    // built by the node factory as a library object that nothing names; null for now
    pathCompanion: Any?,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
