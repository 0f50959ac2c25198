package io.element.android.features.rageshake.impl.bugreport

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter

/**
 * The bug report screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class BugReportNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LogoutPresenter,
    private val bugReporter: DefaultBugReporter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's two injected values; the room details edit node's two share it. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val bugReporter: Provider<*>,
    )
}
