package io.element.android.libraries.matrix.impl

import org.gallarel.rustcomponents.sdk.ClientBuilder

/** Hands out a new SDK [ClientBuilder] for each client to build. */
class RustClientBuilderProvider {
    fun provide(): ClientBuilder = ClientBuilder()
}
