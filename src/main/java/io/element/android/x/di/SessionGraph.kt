package io.element.android.x.di

import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * The dependency graph of one logged-in session, a child of the app graph built over the
 * session's client.
 */
interface SessionGraph : NodeFactoriesBindings {
    /** Builds a session graph for [matrixClient]; the app graph hands one out. */
    interface Factory {
        fun create(matrixClient: MatrixClient): SessionGraph
    }
}
