package io.element.android.libraries.network.useragent

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata

class DefaultUserAgentProvider(
    private val buildMeta: BuildMeta,
    private val sdkMeta: RustSdkMetadata,
)
