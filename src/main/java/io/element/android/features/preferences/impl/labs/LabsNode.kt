/*
 * Shows the labs preferences screen as an Appyx node, rendering presenter state with LabsView and
 * forwarding the done action to a required Callback plugin.
 */
package io.element.android.features.preferences.impl.labs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins

class LabsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LabsPresenter
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onDone()
    }

    /**
     * Construction fails when the plugins hold zero or several Callbacks, because singleOrNull
     * returns null in both cases.
     */
    private val callback = plugins<Callback>().singleOrNull()
        ?: error("Make sure to actually pass a Callback plugin to your node")

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        // Remembering the reference keyed on callback keeps onDone stable across recompositions.
        LabsView(
            state = state,
            onDone = remember(callback) { callback::onDone }
        )
    }
}
