package io.element.android.libraries.musicplayer.api

import io.element.android.features.messages.impl.timeline.model.TimelineItem

interface MusicPlayer {
    /**
     * Plays messages from roomId, starting at startEventId; notification defaults to null.
     */
    fun play(
        roomId: String,
        messages: List<TimelineItem.Event>,
        startEventId: String,
        notification: MusicTrackNotificationInfo? = null,
    )
}
