package io.element.android.libraries.push.impl.notifications

import dev.zacsweers.metro.Provider

import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools

import java.io.File

class DefaultNotificationMediaRepo(
    private val cacheDir: File,
    private val mxcTools: DefaultMxcTools,
) {
    /**
     * Builds a repo from the cache directory and the mxc tools, both read again on each call.
     */
    class MetroFactory(
        @JvmField val cacheDir: Provider<*>,
        val mxcTools: Provider<*>,
    ) {
        fun invoke(): DefaultNotificationMediaRepo =
            DefaultNotificationMediaRepo(cacheDir() as File, mxcTools() as DefaultMxcTools)
    }

    interface Factory {
        class Impl(
            private val delegateFactory: MetroFactory,
        ) : Factory
    }
}
