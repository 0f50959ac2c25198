/*
 * Hosts the app's root navigation as an Appyx parent node whose only child is a RootFlowNode,
 * built through the assisted factory found in the dependency-injection bindings. It re-exposes the
 * host context's dependency graph and forwards incoming intents to that child once it is attached.
 */
package io.element.android.x

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.RootFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlin.reflect.KClass

public class MainNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    context: Context,
) : ParentNode<MainNode.RootNavTarget>(
    navModel = PermanentNavModel(
        navTargets = setOf(RootNavTarget),
        savedStateMap = buildContext.savedStateMap
    ),
    buildContext = buildContext,
    plugins = plugins
), DependencyInjectionGraphOwner {
    /**
     * The cast throws a ClassCastException if the context does not implement
     * DependencyInjectionGraphOwner.
     */
    override val graph: Any = (context as DependencyInjectionGraphOwner).graph

    /** Hands an intent the activity received to the root flow, once that is attached. */
    fun handleIntent(intent: Intent) {
        // The suspend wait runs in lifecycleScope, so an intent is dropped if this node is
        // destroyed before the child attaches.
        lifecycleScope.launch { waitForChildAttached<RootFlowNode>().handleIntent(intent) }
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel)
    }

    override fun resolve(navTarget: RootNavTarget, buildContext: BuildContext): Node {
        val bindings = bindings<NodeFactoriesBindings>()
        val nodeClass: KClass<RootFlowNode> = RootFlowNode::class
        // Look up the assisted factory registered for the root flow node
        val factory = bindings.nodeFactories()[nodeClass] as AssistedNodeFactory<*>?
            ?: error("Cannot find NodeFactory for ${nodeClass.java.name}.")
        return factory.create(buildContext, emptyList()) as RootFlowNode
    }

    /**
     * Parcelable so the nav target can be saved and restored with the node's state.
     */
    @Parcelize
    public data object RootNavTarget : Parcelable
}
