package io.element.android.libraries.network.useragent

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata

class DefaultUserAgentProvider(
    private val buildMeta: BuildMeta,
    private val sdkMeta: RustSdkMetadata,
) {
    /** The app's name and id; the SDK metadata holds nothing to add yet. */
    fun provide(): String = "${buildMeta.applicationName} (${buildMeta.applicationId})"
}
