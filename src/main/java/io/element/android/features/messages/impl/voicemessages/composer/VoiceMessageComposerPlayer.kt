/*
 * Plays the composer's recording on a shared media player and reports state only for that
 * recording. mediaPath links the members: play sets it, and state and pause compare it with the
 * player's media id.
 */
package io.element.android.features.messages.impl.voicemessages.composer

import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Plays the voice message being composed through the room's [mediaPlayer]: [state] is that of the
 * recording (stopped while the player holds another medium).
 */
class VoiceMessageComposerPlayer(
    val mediaPlayer: DefaultMediaPlayer,
    private val sessionCoroutineScope: CoroutineScope,
) {
    private var mediaPath: String? = null

    /**
     * The progress is position over duration, clamped to 0..1; for example, 1500 of 6000 gives
     * 0.25. A null or zero duration gives 0.
     */
    val state: Flow<State> = mediaPlayer.state.map { state ->
        if (mediaPath == null || state.mediaId != mediaPath) {
            State(PlayState.Stopped, 0L, 0f)
        } else {
            State(
                playState = when {
                    state.isPlaying -> PlayState.Playing
                    // An ended player or one that is not ready counts as Stopped.
                    state.isEnded || !state.isReady -> PlayState.Stopped
                    else -> PlayState.Paused
                },
                currentPosition = state.currentPosition,
                progress = state.duration?.takeIf { it > 0 }?.let { (state.currentPosition.toFloat() / it).coerceIn(0f, 1f) } ?: 0f,
            )
        }
    }

    /** Plays the recording at [mediaPath], from where it was paused. */
    suspend fun play(mediaPath: String, mimeType: String) {
        // The media is set again when the path changed or when other media took over the player.
        // Otherwise play resumes from the paused position.
        if (this.mediaPath != mediaPath || mediaPlayer.state.value.mediaId != mediaPath) {
            this.mediaPath = mediaPath
            mediaPlayer.setMedia(mediaPath, mediaPath, mimeType)
        }
        mediaPlayer.play()
    }

    fun pause() {
        // Pauses only while the player still holds this recording, so it never pauses other media.
        if (mediaPath != null && mediaPlayer.state.value.mediaId == mediaPath) mediaPlayer.pause()
    }

    data class State(val playState: PlayState, val currentPosition: Long, val progress: Float)

    enum class PlayState { Stopped, Playing, Paused }
}
