package io.element.android.features.rolesandpermissions.impl.permissions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.share.impl.SharePresenter

/**
 * The change room permissions screen ([ChangeRoomPermissionsView]) over its presenter, merged into [SharePresenter];
 * done, it goes back. Built by LabsNodeAssistedFactory.Impl id 18.
 */
class ChangeRoomPermissionsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SharePresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        ChangeRoomPermissionsView(presenter.presentChangeRoomPermissions(), { navigateUp() }, modifier)
    }
}
