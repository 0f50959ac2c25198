/*
 * Hosts the poll-creation screen as an Appyx node. The constructor reads the Inputs plugin and
 * builds a CreatePollPresenter from the inputs and the done callback. View renders whatever state
 * that presenter produces. The presenter closes the node by calling onDone, which navigates up
 * behind a one-shot atomic guard.
 */
package io.element.android.features.poll.impl.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.lifecycle.subscribe
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.poll.api.create.CreatePollMode
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.services.analytics.api.AnalyticsService
import java.util.concurrent.atomic.AtomicBoolean

class CreatePollNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: CreatePollPresenter.Factory.Impl,
    analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    /**
     * Once compareAndSet sets this to true nothing resets it, so a node instance navigates up at
     * most one time.
     */
    val isNavigatingUp = AtomicBoolean(false)

    private fun onDone() {
        // Only allow navigating up once
        if (isNavigatingUp.compareAndSet(false, true)) {
            navigateUp()
        }
    }

    data class Inputs(
        val mode: CreatePollMode,
        val timelineMode: Timeline.Mode,
    ) : NodeInputs

    val presenter: CreatePollPresenter

    init {
        // Only the first Inputs plugin is used. If none is passed, error() throws an
        // IllegalStateException and construction fails.
        val inputs = plugins.filterIsInstance<Inputs>().firstOrNull()
            ?: error("Make sure to actually pass NodeInputs plugin to your node")
        // Builds the presenter from the factory's providers
        val delegateFactory = presenterFactory.delegateFactory
        // onDone is passed as a function reference, so the presenter can trigger the guarded
        // navigate-up.
        presenter = CreatePollPresenter(
            delegateFactory.client.invoke() as PollRepository.Factory.Impl,
            delegateFactory.membershipObserver.invoke() as AnalyticsService,
            delegateFactory.analyticsService.invoke() as DefaultMessageComposerContext,
            ::onDone,
            inputs.mode,
            inputs.timelineMode,
        )
        lifecycle.subscribe(onResume = CreatePollNodeLambda1(analyticsService))
    }

    @Composable
    override fun View(modifier: Modifier) {
        // present() runs again on each recomposition, and its result drives CreatePollView.
        val state = presenter.present()
        CreatePollView(
            state = state,
            modifier = modifier,
        )
    }
}
