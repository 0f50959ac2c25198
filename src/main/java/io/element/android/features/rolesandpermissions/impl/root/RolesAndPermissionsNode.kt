package io.element.android.features.rolesandpermissions.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * The roles and permissions screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class RolesAndPermissionsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)
