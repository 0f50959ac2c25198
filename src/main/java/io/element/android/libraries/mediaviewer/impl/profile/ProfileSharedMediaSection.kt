/*
 * Builds the profile's shared-media section from the room's live timeline and the shared music
 * player. rememberSection collects the timeline's items and regroups each emission through
 * groupedMediaItems into media, files and voice lists. It turns the files list's audio into tracks
 * queued under the room id. A tap on an item that matches a track plays the whole track list from
 * that track; any other tap opens the viewer in a mode chosen by the item's kind. Both load-more
 * slots page the same live timeline backwards, and groupedMediaItems appends backward loaders to
 * every list.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.AudioMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.FileMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.ImageMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.VideoMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.VoiceMessageType
import io.element.android.libraries.matrix.api.timeline.item.virtual.VirtualTimelineItem
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.model.GroupedMediaItems
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.musicplayer.api.MusicTrack
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration

/**
 * The shared-media tabs of this room as [DefaultSection] builds them: the room's media (newest first) from its
 * live timeline, its audio as the Music tab's tracks, the [links]. A tapped item that is one of the tracks plays
 * in the shared player as the room's queue; any other opens in the media viewer through [onOpenMedia].
 */
@Composable
internal fun DefaultProfileSharedMedia.rememberSection(links: ProfileLinksState, onOpenMedia: (MediaViewerEntryPoint.Params.RoomMedia) -> Unit): DefaultSection {
    // The media flow and loadMore both use this live timeline, so a backwards page feeds older
    // items into the same flow.
    val timeline = room.liveTimeline
    // Each emission is regrouped whole, and the section shows Loading until the first one arrives.
    // remember keeps one mapped flow across recompositions, so collection is not restarted.
    val media by remember { timeline.timelineItems.map { AsyncData.Success(groupedMediaItems(it)) } }.collectAsState(AsyncData.Loading())
    // Tags and downloads are player state collected as Compose state, so rows recompose as tags
    // arrive or saving progresses.
    val tags by musicPlayer.tags.collectAsState()
    val downloads by musicPlayer.offline.collectAsState()
    val searchState = rememberTextFieldState()
    val scope = rememberCoroutineScope()
    // The room id string is the queue id, so every play call from this section targets the same
    // queue.
    val queueId = room.baseRoom.roomId.value
    // Tracks come only from the files list's Audio items, in its newest-first order, so voice
    // messages are never tracks. A track's id is its event id, or the source url when there is
    // none. While loading, tracks is empty, so every tap opens the viewer.
    val tracks = media.dataOrNull()?.fileItems.orEmpty().filterIsInstance<MediaItem.Audio>().map { audio ->
        MusicTrack(audio.eventId?.value ?: audio.mediaSource.safeUrl, room.baseRoom.innerRoom.userId, queueId, audio.eventId?.value, audio.mediaSource, audio.mediaInfo.filename, audio.mediaInfo.mimeType, null)
    }
    val onOpen: (MediaItem.Event) -> Unit = { event ->
        // A track matches by event id, or by the media source's url when there is no event id.
        val matchingTrack = tracks.firstOrNull { it.id == (event.eventId?.value ?: event.mediaSource.safeUrl) }
        if (matchingTrack != null) {
            // The full track list is queued, starting at the tapped track, so playback can move on
            // to the others.
            musicPlayer.play(queueId, tracks, matchingTrack.id, null)
        } else {
            // Images and videos page among the room's images and videos; audio, voice and files among those.
            val mode = if (event is MediaItem.Image || event is MediaItem.Video) {
                // Live mode pages the viewer through the room's current live timeline.
                MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos(Timeline.Mode.Live)
            } else {
                MediaViewerEntryPoint.MediaViewerMode.TimelineFilesAndAudios(Timeline.Mode.Live)
            }
            val blurHash = (event as? MediaItem.Image)?.blurHash ?: (event as? MediaItem.Video)?.blurHash
            // The item's event id, info, source and thumbnail go to the caller, which opens the
            // viewer.
            onOpenMedia(MediaViewerEntryPoint.Params.RoomMedia(mode, event.eventId, event.mediaInfo, event.mediaSource, event.thumbnailSource, blurHash))
        }
    }
    // A tap in the Music tab always plays, using the same queue id and track list as onOpen.
    val music = MusicSectionState(tracks, tags, downloads, musicPlayer, { track -> musicPlayer.play(queueId, tracks, track.id, null) }, searchState)
    // Each call launches a new backwards pagination in the composition's scope. The trailing Unit
    // makes the lambda fit a () -> Unit slot.
    val loadMore = { scope.launch { timeline.paginate(Timeline.PaginationDirection.BACKWARDS) }; Unit }
    // The same loader fills both load-more slots.
    return DefaultSection(media, links, music, mediaItemPresenterFactories, onOpen, loadMore, loadMore)
}

/** The media messages of [timelineItems] (oldest first) as the tabs group them, newest first, with the loader of older ones. */
internal fun groupedMediaItems(timelineItems: List<MatrixTimelineItem>): GroupedMediaItems {
    // asReversed gives a newest-first view. mapNotNull keeps only media messages and backward
    // loading indicators, and drops every other event and virtual item.
    val items = timelineItems.asReversed().mapNotNull { item ->
        when (item) {
            is MatrixTimelineItem.Event -> {
                // The item's unique id becomes the media item's id, even when it has no event id.
                val id = item.uniqueId.value
                when (val type = (item.event.content as? MessageContent)?.type) {
                    is ImageMessageType -> MediaItem.Image(id, item.eventId, MediaInfo(type.filename, type.mimeType ?: "image/*"), MediaSource(type.url), null, null)
                    is FileMessageType -> MediaItem.File(id, item.eventId, MediaInfo(type.filename, type.mimeType ?: "application/octet-stream"), MediaSource(type.url))
                    is AudioMessageType -> MediaItem.Audio(id, item.eventId, MediaInfo(type.filename, type.mimeType ?: "audio/*"), MediaSource(type.url))
                    is VoiceMessageType -> MediaItem.Voice(id, item.eventId, MediaInfo(type.filename, type.info?.mimetype ?: "audio/ogg"), type.source, duration = type.info?.duration ?: Duration.ZERO)
                    is VideoMessageType -> MediaItem.Video(id, item.eventId, MediaInfo(type.filename, type.mimeType ?: "video/*"), MediaSource(type.url), null, null)
                    else -> null
                }
            }
            is MatrixTimelineItem.Virtual -> (item.virtual as? VirtualTimelineItem.LoadingIndicator)
                ?.takeIf { it.direction == Timeline.PaginationDirection.BACKWARDS }
                ?.let { MediaItem.LoadingIndicator(it.direction, it.timestamp) }
            else -> null
        }
    }
    // Every backward loader found is appended to the end of each of the three lists, so each tab
    // ends with the loader of older items.
    val loader = items.filterIsInstance<MediaItem.LoadingIndicator>()
    // The Media list takes images and videos, and the Files list takes files and audio. The Voice
    // list takes voice messages and videos whose filename starts with the circle prefix, so such a
    // video appears in both Media and Voice.
    return GroupedMediaItems(
        (items.filter { it is MediaItem.Image || it is MediaItem.Video } + loader).toImmutableList(),
        (items.filter { it is MediaItem.File || it is MediaItem.Audio } + loader).toImmutableList(),
        (items.filter { it is MediaItem.Voice || (it is MediaItem.Video && it.mediaInfo.filename.startsWith("larpgram-circle")) } + loader).toImmutableList(),
    )
}
