package io.element.android.libraries.architecture

import android.content.Context
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.di.DependencyInjectionGraphOwner

/** The graph of the nearest node, from this one up to the root, whose graph is a [T]. */
inline fun <reified T : Any> Node.bindings(): T {
    var node: Node? = this
    while (node != null) {
        val graph = (node as? DependencyInjectionGraphOwner)?.graph
        if (graph is T) return graph
        node = node.parent
    }
    error("No graph of type ${T::class.java.name} found from ${this::class.java.name} up to the root.")
}

/** The graph of the application, which must be a [T]. */
inline fun <reified T : Any> Context.bindings(): T =
    (applicationContext as DependencyInjectionGraphOwner).graph as T
