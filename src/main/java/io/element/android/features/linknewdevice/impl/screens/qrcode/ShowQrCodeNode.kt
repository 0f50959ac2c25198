package io.element.android.features.linknewdevice.impl.screens.qrcode

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * QR code shown when linking a device; built by RootFlowNodeAssistedFactory.Impl id 28. Shows nothing yet.
 */
class ShowQrCodeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: ShowQrCodePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
