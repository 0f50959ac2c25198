/*
 * Forwards activity, pager state, bitmap reference and snapshot unchanged to TraceApi29Impl and
 * returns its result.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.tracing.TraceApi29Impl

internal suspend fun capture(
    activity: Any?,
    pagerState: Any?,
    bitmapRef: Any?,
    snapshot: Any?,
): Any? = TraceApi29Impl.`SpaceFolderSwipe$capture`(activity, pagerState, bitmapRef, snapshot)
