package io.element.android.features.startchat.impl.joinbyaddress

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that joins a room by its address. Stands in for the first-commit
 * JoinRoomByAddressNode.java (kept out: its view and its presenter, merged into SignedOutPresenter,
 * are not in the tree); the constructor is that file's.
 */
class JoinRoomByAddressNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: JoinRoomByAddressPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
