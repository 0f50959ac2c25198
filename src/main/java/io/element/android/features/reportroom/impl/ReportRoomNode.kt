package io.element.android.features.reportroom.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.matrix.api.core.RoomId

/**
 * The report room screen ([ReportRoomView]) of the room given as [Inputs]; built by LabsNodeAssistedFactory.Impl id 16.
 */
class ReportRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ReportRoomPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    data class Inputs(val roomId: RoomId) : NodeInputs

    private val presenter = presenterFactory.create(plugins.filterIsInstance<Inputs>().first().roomId)

    @Composable
    override fun View(modifier: Modifier) {
        ReportRoomView(presenter.present(), ::navigateUp, modifier)
    }

    /** The graph's holder for the node's presenter factory; other nodes' single presenter factory shares it. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
