package io.element.android.features.preferences.impl.user.editprofile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * The edit profile screen ([EditUserProfileView]) of the user given as [Inputs], built by
 * LabsNodeAssistedFactory.Impl id 14; when its presenter is done, the [Callback] closes it (the view
 * takes every back press for the presenter, so a navigateUp, which goes through the back press, would
 * come back to it).
 */
class EditUserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: EditUserProfilePresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    data class Inputs(val matrixUser: MatrixUser) : NodeInputs

    interface Callback : Plugin {
        fun onDone()
    }

    private val presenter = presenterFactory.create(plugins.filterIsInstance<Inputs>().first().matrixUser) {
        plugins.filterIsInstance<Callback>().forEach { it.onDone() }
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        EditUserProfileView(state = state, onBackClick = ::navigateUp, modifier = modifier)
    }
}
