/*
 * Shows the room address editor. A presenter is made once per node from the assisted factory, and
 * its state goes to the view on each composition. A successful save and the top bar's back both
 * take the user up through navigateUp.
 */
package io.element.android.features.securityandprivacy.impl.editroomaddress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that edits a room's published address ([EditRoomAddressView]); built by ShareNodeAssistedFactory.Impl id 9.
 */
class EditRoomAddressNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: EditRoomAddressPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    private val presenter = presenterFactory.create()

    @Composable
    override fun View(modifier: Modifier) {
        EditRoomAddressView(presenter.present(), ::navigateUp, modifier)
    }
}
