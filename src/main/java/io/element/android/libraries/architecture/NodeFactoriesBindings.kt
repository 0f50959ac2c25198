package io.element.android.libraries.architecture

import com.bumble.appyx.core.node.Node
import kotlin.reflect.KClass

/** A graph that registers an [AssistedNodeFactory] for each node type of its scope. */
interface NodeFactoriesBindings {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>
}
