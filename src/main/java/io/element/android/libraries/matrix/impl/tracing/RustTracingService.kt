/*
 * Keeps the app's build meta as a private constructor property.
 */
package io.element.android.libraries.matrix.impl.tracing

import io.element.android.libraries.core.meta.BuildMeta

class RustTracingService(
    private val buildMeta: BuildMeta,
)
