package io.element.android.features.rolesandpermissions.impl.permissions

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.share.impl.SharePresenter

/**
 * The change room permissions screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class ChangeRoomPermissionsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SharePresenter,
) : Node(buildContext, plugins = plugins)
