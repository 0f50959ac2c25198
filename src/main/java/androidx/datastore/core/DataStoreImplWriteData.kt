/*
 * writeData takes a new version from the coordinator, serializes newData into the scope's file,
 * syncs it to disk and, when updateCache is set, stores the same data and version in the in-memory
 * cache. collectThreads publishes a room's thread list, keyed by root event, as Compose state. It
 * opens the joined room and rebuilds the map on every thread or timeline emission, then tears down
 * the thread service and room when collection ends.
 */
package androidx.datastore.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.libraries.matrix.api.core.RoomId
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile

internal class DataStoreImplWriteData(
    private val impl: DataStoreImpl<Any?>,
    private val newVersion: Ref.IntRef,
    private val newData: Any?,
    private val updateCache: Boolean
) {

    /** On write data action */
    suspend fun writeData(scope: FileWriteScope<Any?>) {
        // The version goes into the shared IntRef so the caller can see which version this write
        // produced.
        newVersion.element = impl.coordinator.version.delegate.incrementAndGet()
        check(!scope.closed.get()) { "This scope has already been closed." }
        runFileDiagnosticsIfNotCorruption(scope.file) {
            FileOutputStream(scope.file).use { stream ->
                scope.serializer.writeTo(newData, stream)
                // Forcing the bytes to the device before returning means the cache below only
                // reflects data already on disk.
                stream.fd.sync()
            }
        }
        if (updateCache) {
            impl.inMemoryCache.tryUpdate(
                Data(
                    newData,
                    newData?.hashCode() ?: 0,
                    newVersion.element
                )
            )
        }
    }

    /** Opens the joined room and observes its threads. */
    suspend fun ProduceStateScope<ImmutableMap<*, *>>.collectThreads(
        comments: TimelineChannelComments,
        roomId: MutableState<RoomId?>,
    ) {
        val id = roomId.value
        // With caching off or no room selected, the state becomes an empty map and nothing is
        // observed.
        if (!updateCache || id == null) {
            value = persistentMapOf()
            return
        }
        val room = comments.matrixClient.getJoinedRoom(id)
        if (room == null) {
            value = persistentMapOf()
            return
        }
        room.use {
            val threadsListService = room.threadsListService
            try {
                // Timeline emissions only retrigger the mapping; on duplicate root ids associateBy
                // keeps the last thread.
                combine(
                    threadsListService
                        .subscribeToItemUpdates()
                        .dropWhile { it.isEmpty() },
                    room.liveTimeline.timelineItems,
                ) { threads, _ ->
                    threads.associateBy { it.rootEventId }.toPersistentMap()
                }.collect {
                    value = it
                }
            } finally {
                // Runs on cancellation too, before use closes the room.
                threadsListService.destroy()
            }
        }
    }
}
