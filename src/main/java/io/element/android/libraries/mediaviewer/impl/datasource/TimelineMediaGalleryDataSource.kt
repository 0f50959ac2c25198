package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.mediaviewer.impl.model.GroupedMediaItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The media of [room]'s [timeline], grouped for the gallery. Typed only: the media timeline is not
 * in the build yet ([LiveMediaTimeline] holds no items), so [start] and [loadMore] load nothing and
 * the source never becomes ready.
 */
class TimelineMediaGalleryDataSource(
    private val room: BaseRoom,
    private val timeline: LiveMediaTimeline,
    private val timelineMediaItemsFactory: TimelineMediaItemsFactory,
    private val mediaItemsPostProcessor: MediaItemsPostProcessor,
) {
    private val data = MutableStateFlow<AsyncData<GroupedMediaItems>>(AsyncData.Uninitialized)

    /** The latest state of the grouped items. */
    val lastData: AsyncData<GroupedMediaItems> get() = data.value

    /** The grouped items each time they load. */
    val groupedMediaItemsFlow: Flow<GroupedMediaItems> = data.mapNotNull { it.dataOrNull() }

    /** Whether items have loaded. */
    fun isReady(): Boolean = data.value is AsyncData.Success

    /** Starts following the media timeline in [scope] (no media timeline yet). */
    fun start(scope: CoroutineScope) = Unit

    /** Loads more of the media timeline in [direction] (no media timeline yet). */
    suspend fun loadMore(direction: Timeline.PaginationDirection) = Unit
}
