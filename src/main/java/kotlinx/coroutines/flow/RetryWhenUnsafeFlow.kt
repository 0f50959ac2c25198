/*
 * Runs one of several flow behaviours, picked by the integer fixed at construction, each time
 * `collect` is called. Branch 0 loops over catching collection of an upstream flow. Most of the
 * others collect an upstream flow into a wrapping collector that is built from the downstream
 * collector, the cast argument and a fixed integer. Branches 9 to 11 combine an array of flows
 * instead. Because `upstream` and `argument` are untyped, a wrong pairing with `classId` is not
 * detected when the object is built and only surfaces as a cast failure once `collect` runs.
 */
package kotlinx.coroutines.flow

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences

import app.cash.sqldelight.coroutines.`FlowQuery$mapToList$$inlined$map$1`

import com.google.android.material.shape.ShapeAppearanceModel

import io.element.android.appnav.room.`RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`
import io.element.android.features.home.impl.roomlist.`RoomListForkRows$decorate$3`
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.`TimelineMediaGalleryDataSource$start$$inlined$map$1$2`
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.push.impl.store.`DefaultPushDataStore$special$$inlined$map$1$2`

import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.selects.SelectClause0Impl

import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function5
import kotlin.reflect.KClass

/**
 * Shared implementation of several flows; [classId] selects which one [collect] runs.
 * Variant 0 retries [upstream] for as long as the predicate held in [argument] returns `true`.
 */
class `FlowKt__ErrorsKt$retryWhen$$inlined$unsafeFlow$1`(
    @JvmField val upstream: Any?,
    @JvmField val argument: Any?,
    @JvmField val classId: Int
) : Flow<Any?> {

    /**
     * Casts are unchecked, so the generic parameters of `Flow` and the function types are not
     * verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Cast once before the `when`, although only the combining branches 9 to 11 pass it to
        // `combineInternal`.
        val nullArrayFactory = `FlowKt__ZipKt$nullArrayFactory$1`.INSTANCE as () -> Array<Any?>?
        when (classId) {
            0 -> {
                val flow = upstream as Flow<Any?>
                // The collector is the predicate's receiver, so the predicate can emit values
                // downstream before it decides whether to retry.
                val predicate = argument as suspend FlowCollector<Any?>.(cause: Throwable, attempt: Long) -> Boolean
                // Counts retries within this one `collect` call, so it restarts at zero for every
                // new collection. The first failure sees 0 and the second sees 1.
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    // Cleared on every pass, so a normal upstream completion ends the loop.
                    shallRetry = false
                    // catchImpl returns the upstream failure, or null when collection completed normally
                    val cause = flow.catchImpl(collector)
                    // A null cause means upstream finished normally, so nothing is retried.
                    if (cause != null) {
                        // Example: with a predicate of attempt < 2, failures at attempts 0 and 1
                        // are retried, and the third failure, seen with attempt 2, is rethrown.
                        if (predicate(collector, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            // The original cause propagates to the caller of `collect`.
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            // This upstream must be a `SharedFlowImpl`, and the wrapper also receives the data
            // source from `argument`.
            1 -> (upstream as SharedFlowImpl<Any?>).collect(
                `TimelineMediaGalleryDataSource$start$$inlined$map$1$2`(
                    collector,
                    argument as TimelineMediaGalleryDataSource,
                    1
                )
            )
            // Branches 2, 3, 6, 7 and the fallback all build the same wrapper type, differing only
            // in the argument's type and the integers 11, 12, 13, 14 and 18.
            2 -> (upstream as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, argument as ShapeAppearanceModel.Builder, 11)
            )
            3 -> (upstream as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, argument as Preferences.Key<*>, 12)
            )
            4 -> (upstream as `FlowQuery$mapToList$$inlined$map$1`).collect(
                `DefaultPushDataStore$special$$inlined$map$1$2`(collector, argument as DefaultPushDataStore, 1)
            )
            5 -> (upstream as SharedFlowImpl<Any?>).collect(
                `RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`(collector, argument as String, 5)
            )
            // The upstream here is another instance of this class, so collecting it runs this
            // `when` again with that instance's own `classId`.
            6 -> (upstream as `FlowKt__ErrorsKt$retryWhen$$inlined$unsafeFlow$1`).collect(
                `StartedLazily$command$1$1`(collector, argument as MutableState<*>, 13)
            )
            7 -> (upstream as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, argument as SelectClause0Impl, 14)
            )
            // The wrapper receives a `KClass` taken from `argument`, together with the integer 0.
            8 -> (upstream as Flow<Any?>).collect(
                `FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`(collector, argument as KClass<*>, 0)
            )
            // `upstream` must be an array of flows, and `collector` receives what the combining
            // block emits.
            9 -> collector.combineInternal(
                upstream as Array<Flow<Any?>>,
                nullArrayFactory,
                `FlowKt__ZipKt$combine$1$1`(null, argument as Function4<*, *, *, *, *>, 5)
                    as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            )
            // Same as the previous branch, but with a `Function5` argument and the integer 6.
            10 -> collector.combineInternal(
                upstream as Array<Flow<Any?>>,
                nullArrayFactory,
                `FlowKt__ZipKt$combine$1$1`(null, argument as Function5<*, *, *, *, *, *>, 6)
                    as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            )
            // Same as branch 9, but with a `RoomListForkRows$decorate$3` argument and the integer
            // 7.
            11 -> collector.combineInternal(
                upstream as Array<Flow<Any?>>,
                nullArrayFactory,
                `FlowKt__ZipKt$combine$1$1`(null, argument as `RoomListForkRows$decorate$3`, 7)
                    as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            )
            else -> (upstream as DistinctFlowImpl<Any?>).collect(
                `StartedLazily$command$1$1`(collector, argument as Context, 18)
            )
        }
    }
}
