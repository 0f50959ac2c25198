package io.element.android.x

import android.app.Application
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.x.di.AppGraph

/** The app: it holds the app graph, which MainNode and the app's components find through it. */
class ElementXApplication : Application(), DependencyInjectionGraphOwner {
    override val graph = AppGraph.Impl(this)

    lateinit var sdkMetadata: RustSdkMetadata

    override fun onCreate() {
        super.onCreate()
        graph.inject(this)
    }
}
