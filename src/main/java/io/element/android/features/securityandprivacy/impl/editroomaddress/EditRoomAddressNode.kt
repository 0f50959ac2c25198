package io.element.android.features.securityandprivacy.impl.editroomaddress

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that edits a room's published address.
 */
class EditRoomAddressNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: EditRoomAddressPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
