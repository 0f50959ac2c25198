package io.element.android.libraries.architecture

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * Builds an [N] through the [AssistedNodeFactory] that the nearest [NodeFactoriesBindings] graph
 * registers for it, the lookup MainNode makes for the root flow node.
 */
inline fun <reified N : Node> Node.createNode(buildContext: BuildContext, plugins: List<Plugin> = emptyList()): N {
    val factory = bindings<NodeFactoriesBindings>().nodeFactories()[N::class] as AssistedNodeFactory<*>?
        ?: error("Cannot find NodeFactory for ${N::class.java.name}.")
    return factory.create(buildContext, plugins) as N
}
