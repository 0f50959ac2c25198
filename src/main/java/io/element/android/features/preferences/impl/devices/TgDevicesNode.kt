/*
 * Hosts the devices screen as a navigation node: each composition takes its state from the
 * presenter and renders it, and Back notifies every Callback plugin attached to the node.
 */
package io.element.android.features.preferences.impl.devices

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins

/**
 * The devices (sessions) screen, built by LabsNodeAssistedFactory.Impl id 7; Back goes to the [Callback].
 */
class TgDevicesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: TgDevicesPresenter,
) : Node(buildContext, plugins = plugins) {
    /**
     * Plugins implementing this are looked up by type when Back is pressed; with none attached,
     * Back does nothing.
     */
    interface Callback : Plugin {
        fun onDone()
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        TgDevicesView(
            state = state,
            onBackClick = { plugins<Callback>().forEach { it.onDone() } },
            modifier = modifier,
        )
    }
}
