/*
 * Restart callback for SpaceFolderSwipe. When invoked with a Composer, it calls SpaceFolderSwipe
 * again with the same captured arguments, so the composable can be recomposed on its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restarts the SpaceFolderSwipe composable when its recompose scope is invalidated.
 */
class SpaceFolderSwipeRecompose(
    @JvmField val state: SpaceFiltersState,
    @JvmField val modifier: Modifier,
    @JvmField val pagerState: SpaceFolderPagerState,
    @JvmField val value: Any?,
    @JvmField val onChange: Function1<*, *>,
    @JvmField val content: ComposableLambda,
    @JvmField val pageContent: ComposableLambda,
    changed: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches make the identical call, so classId does not change the behaviour, and p2
        // is never read.
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                // The changed flags passed on come from a fixed constant run through
                // updateChangedFlags.
                val changedFlags = updateChangedFlags(1769473)
                SpaceFolderSwipe(state, modifier, pagerState, value, onChange, content, pageContent, composer, changedFlags)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(1769473)
                SpaceFolderSwipe(state, modifier, pagerState, value, onChange, content, pageContent, composer, changedFlags)
                return Unit
            }
        }
    }
}
