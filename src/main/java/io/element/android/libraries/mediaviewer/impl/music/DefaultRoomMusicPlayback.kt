package io.element.android.libraries.mediaviewer.impl.music

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.timeline.Timeline.PaginationDirection
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaviewer.impl.datasource.EventItemFactory
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import timber.log.Timber

class DefaultRoomMusicPlayback(
    private val room: JoinedRustRoom,
    val musicPlayer: MusicPlayer,
    private val dispatchers: CoroutineDispatchers,
    private val virtualItemFactory: VirtualItemFactory,
    private val eventItemFactory: EventItemFactory,
    private val mediaItemsPostProcessor: MediaItemsPostProcessor,
) {

    /**
     * Set to the latest load started by loadQueue; each call replaces it.
     */
    private var loaderJob: Job? = null

    /**
     * Returns true at once if already ready, and false on timeout, which ends paging.
     */
    private suspend fun waitUntilReady(dataSource: TimelineMediaGalleryDataSource): Boolean {
        if (dataSource.isReady()) return true
        // Wait for an emission after which the data source reports ready, giving up after 10 seconds
        return withTimeoutOrNull(10_000L) {
            dataSource.groupedMediaItemsFlow.filter { dataSource.isReady() }.first()
            true
        } ?: false
    }

    /**
     * Resyncs the queue [queueId] with the room's loaded items while it is still the playing queue.
     */
    private fun MusicPlayer.playQueue(items: List<MediaItem>, queueId: String) {
        if (state.value.queueId != queueId) return
        syncQueue(queueId, toMusicTracks(items))
    }

    /**
     * The tracks of the audio items among [items]. Typed only: MediaItem has no audio items until the
     * media timeline is in the build, so this gives none.
     */
    fun toMusicTracks(items: List<*>): List<MusicTrack> = emptyList()

    fun CoroutineScope.loadQueue(queueId: String) {
        loaderJob = launch {
            // Use a child job so the background load can be stopped on its own
            val job = kotlinx.coroutines.Job(coroutineContext[Job])
            val dataSource = TimelineMediaGalleryDataSource(
                room = room,
                timeline = LiveMediaTimeline(room),
                timelineMediaItemsFactory = TimelineMediaItemsFactory(
                    dispatcher = dispatchers,
                    virtualItemFactory = virtualItemFactory,
                    eventItemFactory = eventItemFactory,
                ),
                mediaItemsPostProcessor = mediaItemsPostProcessor,
            )
            // Only IllegalStateException is caught; any other failure still runs the finally
            // block, then propagates.
            try {
                // Scope lives directly under [job] so all coroutines in this background load are
                // cancelled atomically.
                val bgScope = CoroutineScope(coroutineContext + job)
                dataSource.start(bgScope)
                // Started under job, so the finally block stops this collector along with the data
                // source.
                launch(job) {
                    // A newer emission cancels a playQueue call still running, so only the latest
                    // grouped items reach the player.
                    dataSource.groupedMediaItemsFlow.collectLatest { grouped ->
                        withContext(dispatchers.computation) {
                            musicPlayer.playQueue(grouped.fileItems, queueId)
                        }
                    }
                }
                // Paginate backwards until no loading indicator is left, while the queue is still the current one
                var attempts = 0
                val maxAttempts = 30  // safety cap
                // Paging stops after 30 pages, once another queue is playing, or when the data
                // source is not ready within 10 seconds.
                while (attempts < maxAttempts &&
                    musicPlayer.state.value.queueId == queueId &&
                    waitUntilReady(dataSource)
                ) {
                    dataSource.loadMore(PaginationDirection.BACKWARDS)
                    val hasLoadingAfter = dataSource.lastData.dataOrNull()?.fileItems?.any {
                        it is MediaItem.LoadingIndicator && it.direction == PaginationDirection.BACKWARDS
                    } ?: true
                    // The pause lets the collector push the last grouped items before the finally
                    // block cancels it.
                    if (!hasLoadingAfter) {
                        // Start of the room reached
                        delay(500L)
                        break
                    }
                    attempts++
                }
            } catch (e: IllegalStateException) {
                // Log and exit.
                Timber.w(e, "Music: could not load the room queue")
            } finally {
                // Only stop the load-queue coroutines — scope.cancel() would also kill the caller's scope
                job.cancel()
            }
        }
    }

}
