package io.element.android.appnav

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.x.di.DefaultSessionGraphFactory
import kotlinx.parcelize.Parcelize

/**
 * The node of the app scope once logged in; built by RootFlowNodeAssistedFactory.Impl id 1. It builds
 * the session graph over the signed-in client given as its input and shows the logged-in flow from it,
 * passing on the home's callbacks.
 */
class LoggedInAppScopeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    sessionGraphFactory: DefaultSessionGraphFactory,
    imageLoaderHolder: DefaultImageLoaderHolder,
) : ParentNode<LoggedInAppScopeFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
), DependencyInjectionGraphOwner {
    /** The session's client, handed over by the root flow. */
    data class Inputs(val matrixClient: MatrixClient) : NodeInputs

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Root : NavTarget
    }

    private val inputs: Inputs = plugins.filterIsInstance<Inputs>().first()

    override val graph: Any = sessionGraphFactory.create(inputs.matrixClient)

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        createNode<LoggedInFlowNode>(buildContext, plugins.filterIsInstance<HomeFlowNode.Callback>())

    /** Shows the room picker for content shared into the app. */
    suspend fun attachIncomingShare(intent: android.content.Intent) = waitForChildAttached<LoggedInFlowNode>().attachIncomingShare(intent)

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier.fillMaxSize())
    }

    /**
     * The graph's holder for the node's two injected values (session graph factory, image loader
     * holder). R8 merged other two-provider holders into it, so the node factories read these fields
     * under other casts; the three-provider form also keeps a matrix media loader.
     */
    class MetroFactory(
        @JvmField val sessionGraphFactory: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val matrixMediaLoader: Provider<*>?,
    ) {
        constructor(sessionGraphFactory: Provider<*>, imageLoaderHolder: Provider<*>) :
            this(sessionGraphFactory, imageLoaderHolder, null)
    }
}
