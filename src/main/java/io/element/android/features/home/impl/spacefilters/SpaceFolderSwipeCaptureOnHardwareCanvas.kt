/*
 * Forwards target, size and scope to TraceApi29Impl.captureOnHardwareCanvas and returns its
 * result.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.tracing.TraceApi29Impl

internal suspend fun captureOnHardwareCanvas(
    target: Any?,
    size: Any?,
    scope: Any?,
): Any? = TraceApi29Impl.captureOnHardwareCanvas(target, size, scope)
