package io.element.android.features.space.impl.addroom

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that adds rooms to a space; it goes back once the rooms are added.
 */
class AddRoomToSpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: AddRoomToSpacePresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        AddRoomToSpaceView(state = state, onBackClick = { navigateUp() }, onRoomsAdded = { navigateUp() }, modifier = modifier)
    }
}
