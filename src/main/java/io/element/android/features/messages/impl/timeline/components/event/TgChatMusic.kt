package io.element.android.features.messages.impl.timeline.components.event

import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer

/**
 * A chat's link to the shared music player: its audio items play as the room's queue [roomId]
 * (titled [roomName]); [loadQueue] then adds the room's older audio to it.
 */
class TgChatMusic(
    val player: MusicPlayer,
    private val sessionId: String,
    private val roomId: String,
    private val roomName: String?,
    private val loadQueue: (queueId: String) -> Unit,
) {
    /**
     * Plays the audio items of [items] (newest first, as the timeline holds them) oldest first, from
     * [eventId]; the track already in the player pauses or resumes instead.
     */
    fun play(eventId: EventId, items: List<TimelineItem>) {
        if (player.state.value.queueId == roomId && player.state.value.eventId == eventId.value) {
            player.playPause()
            return
        }
        val tracks = items.asReversed().mapNotNull { item ->
            val event = item as? TimelineItem.Event ?: return@mapNotNull null
            val content = event.content as? TimelineItemAudioContent ?: return@mapNotNull null
            val id = event.eventId ?: return@mapNotNull null
            track(id, content.mediaSource, content.filename, content.mimeType, content.fileSize, content.duration.inWholeMilliseconds.takeIf { it > 0 })
        }
        player.play(roomId, tracks, eventId.value, roomName)
        loadQueue(roomId)
    }

    /** Reads the file's tags once (the resolver skips sources already read). */
    fun ensureTags(eventId: EventId?, source: MediaSource, title: String, mimeType: String?, mediaSize: Long?) {
        (player as DefaultMusicPlayer).resolver.requestTags(track(eventId ?: return, source, title, mimeType, mediaSize, null))
    }

    /** Seeks the current track to [positionMs] milliseconds. */
    fun seekTo(positionMs: Float) {
        player.seekTo(positionMs.toLong())
    }

    private fun track(eventId: EventId, source: MediaSource, filename: String, mimeType: String?, fileSize: Long?, durationMs: Long?) = MusicTrack(
        id = eventId.value,
        sessionId = sessionId,
        roomId = roomId,
        eventId = eventId.value,
        mediaSource = source,
        filename = filename,
        mimeType = mimeType,
        fileSize = fileSize,
        durationMs = durationMs,
    )
}
