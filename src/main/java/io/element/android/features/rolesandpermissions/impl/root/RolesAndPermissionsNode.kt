package io.element.android.features.rolesandpermissions.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * The roles and permissions screen ([RolesAndPermissionsView]) over its presenter, merged into [SignedOutPresenter];
 * its rows go where the flow's [RolesAndPermissionsNavigator] says. Built by LabsNodeAssistedFactory.Impl id 21.
 */
class RolesAndPermissionsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    private val navigator = plugins.filterIsInstance<RolesAndPermissionsNavigator>().first()

    @Composable
    override fun View(modifier: Modifier) {
        RolesAndPermissionsView(presenter.presentRolesAndPermissions(), navigator, modifier)
    }
}
