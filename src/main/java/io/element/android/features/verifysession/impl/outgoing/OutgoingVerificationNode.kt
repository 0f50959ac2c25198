/*
 * A navigation node that builds its presenter from the injected factory on the first View call. It
 * draws OutgoingVerificationView from the presented state and reports Back to every Callback
 * plugin attached to the node.
 */
package io.element.android.features.verifysession.impl.outgoing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins

/**
 * The screen that runs a verification this session started (ShareNodeAssistedFactory.Impl id 25);
 * Back goes to the [Callback].
 */
class OutgoingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: OutgoingVerificationPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onDone()
    }

    /**
     * lazy creates the presenter once per node, so recompositions reuse the same instance.
     */
    private val presenter by lazy { presenterFactory.create() }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        // The Back lambda is remembered so it keeps its identity across recompositions.
        // plugins<Callback>() is looked up again on each tap.
        OutgoingVerificationView(
            state = state,
            onBackClick = remember { { plugins<Callback>().forEach { it.onDone() } } },
            modifier = modifier,
        )
    }
}
