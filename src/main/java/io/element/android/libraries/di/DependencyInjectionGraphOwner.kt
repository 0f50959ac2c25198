package io.element.android.libraries.di

/** Holds a dependency graph: the application holds the app graph, a node the graph of its scope. */
interface DependencyInjectionGraphOwner {
    val graph: Any
}
