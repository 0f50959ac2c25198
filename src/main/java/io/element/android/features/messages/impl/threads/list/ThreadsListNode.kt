package io.element.android.features.messages.impl.threads.list

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.logout.impl.LogoutPresenter

/** The list of a room's threads; its presenter is typed by R8's merged presenter class. */
class ThreadsListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: LogoutPresenter,
) : Node(buildContext, plugins = plugins)
