/*
 * Node that renders the logout screen from presenter state, forwarding secure-backup navigation to
 * a callback plugin and back navigation to the node itself.
 */
package io.element.android.features.logout.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.preferences.impl.PreferencesFlowNodeResolveCallBack8

class LogoutNode(
    context: BuildContext,
    plugins: List<Plugin>,
    val presenter: LogoutPresenter,
) : Node(buildContext = context, plugins = plugins) {

    /**
     * Construction fails unless exactly one plugin of this type is passed; none or several both
     * throw.
     */
    val callback: PreferencesFlowNodeResolveCallBack8 = this.plugins.filterIsInstance<PreferencesFlowNodeResolveCallBack8>().singleOrNull()
        ?: error("Make sure to actually pass a Callback plugin to your node")

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        // Remembered so recomposition reuses the same function reference instead of creating a new
        // one.
        val navigateToSecureBackup = remember(callback) {
            callback::navigateToSecureBackup
        }
        val navigateUp = remember(this) {
            ::navigateUp
        }
        LogoutView(
            state,
            navigateToSecureBackup,
            navigateUp,
            modifier,
        )
    }
}
