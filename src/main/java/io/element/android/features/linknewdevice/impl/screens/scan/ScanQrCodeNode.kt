package io.element.android.features.linknewdevice.impl.screens.scan

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/** The QR code scan screen; its presenter is typed by R8's merged presenter class. */
class ScanQrCodeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
