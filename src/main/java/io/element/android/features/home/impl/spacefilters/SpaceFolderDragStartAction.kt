/*
 * Starts a drag on the space folder pager. Unless the check on busy reports it is already set, it
 * marks the gesture active, pins the base page to the requested index, clears the target and the
 * horizontal drag offset, and may launch one job that caches a neighbour page. All state sits in
 * snapshot holders shared with the caller, so these writes reach recomposition and the launched
 * job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.tracing.TraceApi29Impl
import io.element.android.libraries.mediaviewer.impl.viewer.`MediaCopySender$send$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpaceFolderDragStartAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val gestureIgnored: MutableState<Boolean>,
    private val requested: ParcelableSnapshotMutableIntState,
    private val base: ParcelableSnapshotMutableIntState,
    private val target: MutableState<Any?>,
    private val dragX: ParcelableSnapshotMutableFloatState,
    private val dragging: MutableState<Boolean>,
    private val cachedAsBase: MutableState<Boolean>,
    private val latest: MutableState<Any?>,
    private val latestHasCached: MutableState<Any?>,
    private val layer: GraphicsLayer,
    private val density: Density,
    private val layoutDirection: LayoutDirection,
    private val snapshot: MutableState<Any?>,
    private val targetCached: MutableState<Any?>,
    private val queued: MutableState<Any?>,
    private val liveReady: MutableState<Any?>,
    private val latestKey: MutableState<Any?>,
    private val pagerState: SpaceFolderPagerState,
    private val switchToken: ParcelableSnapshotMutableIntState,
    continuation: Continuation<Any?>?,
) : SuspendLambda(3, continuation), Function3<CoroutineScope, Offset, Continuation<Any?>, Any?> {

    /**
     * Ignores receiver and offset. It builds a copy bound to the given continuation, runs its body
     * at once and returns Unit without suspending.
     */
    override operator fun invoke(receiver: CoroutineScope, offset: Offset, continuation: Continuation<Any?>): Any? {
        val action = SpaceFolderDragStartAction(
            scope, busy, gestureIgnored, requested, base, target,
            dragX, dragging, cachedAsBase, latest, latestHasCached, layer,
            density, layoutDirection, snapshot, targetCached, queued,
            liveReady, latestKey, pagerState, switchToken, continuation,
        )
        val unit = Unit
        action.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed resumption before any state is touched.
        result.getOrThrow()
        val wasBusy = TraceApi29Impl.`SpaceFolderSwipe$lambda$46`(busy)
        // When the value read from busy is true, this start is recorded as ignored and nothing
        // else changes, so a second start leaves the drag state as it was.
        gestureIgnored.value = wasBusy
        if (!gestureIgnored.value) {
            val active = true
            busy.value = active
            val requestedIndex = requested.intValue
            // Neighbours are measured from this base; for example, requested 3 gives base 3 and
            // candidates 2 and 4.
            base.intValue = requestedIndex
            target.value = null
            dragX.floatValue = 0.0f
            dragging.value = active
            // Skips caching when the check on cachedAsBase returns true.
            if (!TraceApi29Impl.`SpaceFolderSwipe$lambda$28`(cachedAsBase)) {
                // Start caching the first neighbour of the base page that is not cached yet.
                val previous = base.intValue - 1
                val next = base.intValue + 1
                val list = listOf(previous, next)
                // Previous comes before next; with base 0, index -1 is skipped and index 1 is
                // checked against the last index read from latest.
                for (index in list) {
                    if (index >= 0) {
                        if (index <= TraceApi29Impl.`SpaceFolderSwipe$lastIndex`(latest)
                            && !TraceApi29Impl.`SpaceFolderSwipe$isCached`(latestHasCached, latest, index)
                        ) {
                            // The job gets the same shared state holders and the scope, so its
                            // results land in the state this gesture reads.
                            scope.launch(block = `MediaCopySender$send$2`(layer, density, layoutDirection, cachedAsBase, dragging, snapshot,
                                target, targetCached, base, requested, queued, latest, liveReady,
                                latestKey, pagerState, scope, switchToken, null,
                            ) as suspend CoroutineScope.() -> Unit)
                            // At most one caching job starts per drag, so when previous qualifies,
                            // next is not launched here.
                            break
                        }
                    }
                }
            }
        }
        return Unit
    }
}
