package io.element.android.libraries.mediaviewer.api

import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.timeline.Timeline

/** Opens a room's media (an image or a video of its timeline) full screen. */
interface MediaViewerEntryPoint {
    /** Which of the room's media the viewer pages through. */
    sealed interface MediaViewerMode {
        /** The images and videos of the timeline of [timelineMode]. */
        data class TimelineImagesAndVideos(val timelineMode: Timeline.Mode) : MediaViewerMode

        /** The files, audios and voice messages of the timeline of [timelineMode]. */
        data class TimelineFilesAndAudios(val timelineMode: Timeline.Mode) : MediaViewerMode
    }

    sealed interface Params {
        /** A room's media opened at [eventId]'s [mediaSource], paged in [mode]. */
        data class RoomMedia(
            val mode: MediaViewerMode,
            val eventId: EventId?,
            val mediaInfo: MediaInfo,
            val mediaSource: MediaSource,
            val thumbnailSource: MediaSource?,
            val blurHash: String?,
        ) : Params
    }

    interface Callback : Plugin {
        /** The viewer is closed. */
        fun onDone()

        /** The timeline is to show [eventId] (the top bar's "jump to the message"). */
        fun onViewInTimeline(eventId: EventId)

        /** [eventId] is to be forwarded to rooms picked by the user. */
        fun onForward(eventId: EventId)
    }
}
