package io.element.android.features.poll.impl.history

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.share.impl.SharePresenter

/** The poll history screen; its presenter is typed by R8's merged presenter class. */
class PollHistoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: SharePresenter,
) : Node(buildContext, plugins = plugins)
