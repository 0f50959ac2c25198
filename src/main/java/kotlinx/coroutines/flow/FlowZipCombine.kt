/*
 * Adapts a stored value to the callback shapes that flow operators expect: each method casts the
 * constructor's transform, and sometimes provider, to one concrete type, then either emits the
 * result into a collector or returns a sender's result. Both fields are fixed at construction and
 * only read afterwards, so the methods share no changing state and need no particular call order.
 * A value of the wrong type fails with ClassCastException at the cast, before anything is emitted
 * or sent.
 */
package kotlinx.coroutines.flow

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ProduceStateScopeImpl
import com.bumble.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1`
import io.element.android.features.joinroom.impl.JoinRoomPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.channels.ProducerScope
import org.maplibre.compose.gms.FusedLocationProvider
import org.maplibre.compose.gms.`FusedLocationProvider$locationUpdates$1`
import org.maplibre.compose.gms.`FusedLocationProvider$updates$1$1`
import org.maplibre.compose.location.LocationEvent
import org.maplibre.compose.location.LocationPermission
import org.maplibre.compose.location.LocationRequest
import org.maplibre.compose.location.LocationUnavailableReason
import org.maplibre.compose.resource.`MlnFfiResourceProvider$take$1`

/**
 * Suspend bodies of combined and transformed flows. [transform] is the lambda or value a body
 * works on, [provider] the object it is bound to.
 */
public class FlowZipCombine(private val transform: Any, private val provider: Any? = null) {

    /**
     * Reads only array[0] and array[1], so the array needs at least two elements; any extra ones
     * are ignored.
     */
    public suspend fun combineAll(collector: FlowCollector<Any?>, array: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val function = transform as suspend (Any?, Any?) -> Any?
        collector.emit(function.invoke(array[0], array[1]))
    }

    /**
     * The value passes straight to the one-argument transform, and its single result is emitted.
     */
    public suspend fun combineSingle(collector: FlowCollector<Any?>, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = transform as suspend (Any?) -> Any?
        collector.emit(function.invoke(value))
    }

    /**
     * Despite the name, only the first three elements are read and passed, so an array of length
     * three is enough.
     */
    public suspend fun combineFour(collector: FlowCollector<Any?>, array: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val function = transform as suspend (Any?, Any?, Any?) -> Any?
        collector.emit(function.invoke(array[0], array[1], array[2]))
    }

    /**
     * Only the first four elements are read and passed; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public suspend fun combineFive(collector: FlowCollector<Any?>, array: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val function = transform as suspend (Any?, Any?, Any?, Any?) -> Any?
        collector.emit(function.invoke(array[0], array[1], array[2], array[3]))
    }

    /**
     * The Result from trackSender.send is returned unchanged, so a failed send reaches the caller
     * as a failure value, not as a thrown exception.
     */
    public suspend fun combineMusicTrack(list: List<Any?>, text: String): Result<Any?> {
        val musicPlayerUi = provider as DefaultMusicPlayerUi
        return musicPlayerUi.trackSender.send(transform as MusicTrack, list, text)
    }

    public suspend fun combineLocation(collector: FlowCollector<Any?>, permission: LocationPermission) {
        // Only Granted starts location updates; every other permission value takes the else
        // branch.
        val flow: Flow<Any?> = if (permission is LocationPermission.Granted) {
            val locationProvider = provider as FusedLocationProvider
            val request = transform as LocationRequest
            // retryWhen asks its predicate on each upstream failure whether to start the callback
            // flow again.
            @Suppress("UNCHECKED_CAST")
            callbackFlow(
                `FusedLocationProvider$locationUpdates$1`(locationProvider, request, null, 0)
                    as suspend ProducerScope<Any?>.() -> Unit
            ).retryWhen(
                `FusedLocationProvider$updates$1$1`(4, null, 0)
                    as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
            )
        } else {
            // The event passed here reports PermissionDenied as the reason the location is
            // unavailable.
            @Suppress("UNCHECKED_CAST")
            `FlowExtKt$withPrevious$$inlined$filter$1`(
                29,
                LocationEvent.Unavailable(LocationUnavailableReason.PermissionDenied, null)
            ) as Flow<Any?>
        }
        // emitAll suspends until the chosen flow completes, and a callbackFlow keeps running until
        // it is closed.
        collector.emitAll(flow)
    }

    /**
     * All five elements are cast before the transform is called, so one mismatched element stops
     * the call.
     */
    public suspend fun combineDecorate(collector: FlowCollector<Any?>, array: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val decorate = transform as suspend (ImmutableList<*>, Pair<*, *>, Map<*, *>, Map<*, *>, Pair<*, *>) -> Any?
        collector.emit(
            decorate.invoke(
                array[0] as ImmutableList<*>,
                array[1] as Pair<*, *>,
                array[2] as Map<*, *>,
                array[3] as Map<*, *>,
                array[4] as Pair<*, *>
            )
        )
    }

    /**
     * The room id comes from the node's own room and is passed along with the stored media data.
     */
    public suspend fun combineMediaCopy(list: List<Any?>, text: String): Result<Any?> {
        val mediaViewerNode = provider as MediaViewerNode
        return mediaViewerNode.mediaCopySender.send(
            mediaViewerNode.room.baseRoom.roomId,
            transform as MediaViewerPageData.MediaViewerData,
            list,
            text
        )
    }

    /**
     * collectLatest cancels a still-running action when the StateFlow sends a new value.
     */
    public suspend fun combineProduceState(scope: ProduceStateScopeImpl<*>, flow: StateFlow<*>): Nothing {
        @Suppress("UNCHECKED_CAST")
        val action = `MlnFfiResourceProvider$take$1`(
            scope,
            provider as ParcelableSnapshotMutableIntState,
            transform as JoinRoomPresenter,
            null,
            3
        ) as suspend (Any?) -> Unit
        // Collecting a StateFlow never completes normally, so this suspends until the caller's
        // coroutine is cancelled.
        flow.collectLatest(action)
        // The throw gives the function its Nothing return type and is reached only if
        // collectLatest returns.
        error("SharedFlow never completes, this call should never return.")
    }
}
