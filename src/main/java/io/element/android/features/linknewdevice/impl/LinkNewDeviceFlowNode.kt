package io.element.android.features.linknewdevice.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import kotlinx.coroutines.CoroutineScope

/**
 * Flow that links a new device; built by RootFlowNodeAssistedFactory.Impl id 25. Shows nothing yet.
 */
class LinkNewDeviceFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    coroutineScope: CoroutineScope,
    linkNewMobileHandler: LinkNewMobileHandler,
    linkNewDesktopHandler: LinkNewDesktopHandler,
    sessionEnterpriseService: DefaultSessionEnterpriseService,
    // what its provider gives, nothing names yet
    lazyDecoderFactories: Any?,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's five injected values. */
    class MetroFactory(
        @JvmField val coroutineScope: Provider<*>,
        @JvmField val linkNewMobileHandler: Provider<*>,
        @JvmField val linkNewDesktopHandler: Provider<*>,
        @JvmField val sessionEnterpriseService: Provider<*>,
        @JvmField val lazyDecoderFactories: Provider<*>,
    )
}
