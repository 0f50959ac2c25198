package io.element.android.services.toolbox.impl.platform

import io.element.android.libraries.core.meta.BuildMeta

/** The app's platform service, built by the graph from the current [buildMeta]. */
class DefaultPlatformService(
    private val buildMeta: BuildMeta,
)
