package io.element.android.features.preferences.impl.notifications.edit

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that edits a default notification setting. Its screen is not in the tree yet, so the node shows nothing.
 */
class EditDefaultNotificationSettingNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: EditDefaultNotificationSettingPresenter.Factory,
) : Node(buildContext, plugins = plugins)
