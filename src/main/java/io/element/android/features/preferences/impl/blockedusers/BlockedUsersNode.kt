package io.element.android.features.preferences.impl.blockedusers

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.logout.impl.LogoutPresenter

/**
 * The blocked users screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class BlockedUsersNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LogoutPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's one injected value; other one-value node holders share its shape. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
