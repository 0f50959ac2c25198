package io.element.android.features.ftue.impl.notifications

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * Notifications opt-in step of the first-use flow; built by RootFlowNodeAssistedFactory.Impl id 17. Shows nothing yet.
 */
class NotificationsOptInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: NotificationsOptInPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
