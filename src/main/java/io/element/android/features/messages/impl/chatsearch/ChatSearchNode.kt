package io.element.android.features.messages.impl.chatsearch

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.share.impl.SharePresenter

/** The chat search screen; its presenter is typed by R8's merged presenter class. */
class ChatSearchNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: SharePresenter,
) : Node(buildContext, plugins = plugins)
