package io.element.android.features.rolesandpermissions.impl.roles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.rolesandpermissions.impl.RoomRole
import io.element.android.libraries.architecture.NodeInputs

/** The change roles screen ([ChangeRolesView]) of the role given as [Inputs]; built by LabsNodeAssistedFactory.Impl id 19. */
class ChangeRolesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ChangeRolesPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    data class Inputs(val role: RoomRole) : NodeInputs

    private val presenter = presenterFactory.create(plugins.filterIsInstance<Inputs>().first().role)

    @Composable
    override fun View(modifier: Modifier) {
        ChangeRolesView(presenter.present(), ::navigateUp, modifier)
    }

    /** The graph's holder for the node's presenter factory; other nodes' single presenter factory shares it. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
