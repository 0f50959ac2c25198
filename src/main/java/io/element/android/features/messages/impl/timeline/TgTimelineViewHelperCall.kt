/*
 * Lets either the timeline prefetching helper or ScrollHelper be re-run as a function of a
 * composer and an int, passing the stored listState and callback through unchanged.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.unit.IntOffsetKt
import androidx.core.net.UriKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Recomposes one of two helpers; classId selects which one.
internal class TgTimelineViewHelperCall(
    private val listState: LazyListState,
    private val callback: Function0<Int>,
    changed: Int,
    classId: Int
) : Function2<GapComposer, Int, Unit> {
    private val classId = classId

    override fun invoke(gapComposer: GapComposer, p0: Int): Unit {
        val liveData = gapComposer

        // Selector 0 picks TimelinePrefetchingHelper and every other value picks ScrollHelper.
        // Both get flags computed by updateChangedFlags(1), not p0.
        when (classId) {
            0 -> {
                UriKt.TimelinePrefetchingHelper(
                    listState,
                    callback,
                    liveData,
                    Updater.updateChangedFlags(1)
                )
            }
            else -> {
                IntOffsetKt.ScrollHelper(
                    listState,
                    callback,
                    liveData,
                    Updater.updateChangedFlags(1)
                )
            }
        }
    }
}
