/*
 * Suspends while TraceApi29Impl handles the shadow value and stability window, returning its
 * result.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.tracing.TraceApi29Impl

internal suspend fun awaitLive(shadow: Any?, stableMs: Long): Any? =
    TraceApi29Impl.`SpaceFolderSwipe$awaitLive`(shadow, stableMs)
