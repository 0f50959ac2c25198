/*
 * Shows a room's security and privacy screen and turns its navigation requests into node actions.
 * Back goes up. The address editor opens through a Callback that the parent flow must supply among
 * the plugins.
 */
package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The root screen of a room's security and privacy settings ([SecurityAndPrivacyView]); built by
 * ShareNodeAssistedFactory.Impl id 11.
 */
class SecurityAndPrivacyNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SecurityAndPrivacyPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun openEditRoomAddress()
    }

    /**
     * Looked up once, at construction; first() throws if no Callback plugin was passed.
     */
    private val callback = plugins.filterIsInstance<Callback>().first()
    private val presenter = presenterFactory.create()

    @Composable
    override fun View(modifier: Modifier) {
        SecurityAndPrivacyView(presenter.present(), { navigation ->
            when (navigation) {
                SecurityAndPrivacyNavigation.Back -> navigateUp()
                SecurityAndPrivacyNavigation.EditRoomAddress -> callback.openEditRoomAddress()
            }
        }, modifier)
    }
}
