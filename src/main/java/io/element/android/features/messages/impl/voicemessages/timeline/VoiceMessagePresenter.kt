/*
 * Drives the button, progress and time of one timeline voice message on a media player shared with
 * other messages. The message counts as loaded only while the player's media id equals this
 * content's URL. Otherwise the view shows the content's own duration and no progress. The first
 * play downloads the file and keeps it for later plays. A failed download shows Retry until a
 * later download succeeds.
 */
package io.element.android.features.messages.impl.voicemessages.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.api.media.MediaFile
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.voiceplayer.api.VoiceMessageEvents
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * A voice message of the timeline ([content]) played through the room's [mediaPlayer]: the first
 * play downloads it through [mediaLoader]; play and pause toggle; a seek moves it.
 */
class VoiceMessagePresenter(
    private val mediaPlayer: DefaultMediaPlayer,
    private val mediaLoader: MatrixMediaLoader,
    private val content: TimelineItemVoiceContent,
) : Presenter<VoiceMessageState> {
    private var mediaFile: MediaFile? = null
    /**
     * The media source URL is the id passed to the player, so comparing ids tells whether the
     * player holds this message.
     */
    private val mediaId get() = content.mediaSource.url

    @Composable
    override fun present(): VoiceMessageState {
        val coroutineScope = rememberCoroutineScope()
        val playerState by mediaPlayer.state.collectAsState()
        var isDownloading by remember { mutableStateOf(false) }
        var hasFailed by remember { mutableStateOf(false) }
        val isThis = playerState.mediaId == mediaId
        val isPlaying = isThis && playerState.isPlaying
        // The player's duration is used only when it belongs to this message and is positive.
        // Otherwise the duration from the event content is used.
        val duration = playerState.duration?.takeIf { isThis && it > 0 }?.milliseconds ?: content.duration
        val position = if (isThis) playerState.currentPosition.milliseconds else Duration.ZERO
        // Before the start and after the end, the time shows the full duration and the progress is
        // 0.
        val started = isThis && !playerState.isEnded && position > Duration.ZERO

        fun play() = coroutineScope.launch {
            if (mediaPlayer.state.value.mediaId != mediaId) {
                // A file from an earlier download is reused, so replaying the message after other
                // media used the player does not download it again.
                val file = mediaFile ?: run {
                    isDownloading = true
                    // getOrNull turns a failed download into null. isDownloading is cleared
                    // whether the download succeeds or fails.
                    mediaLoader.downloadMediaFile(content.mediaSource, content.mimeType, content.filename).getOrNull().also { isDownloading = false }
                }
                if (file == null) {
                    hasFailed = true
                    return@launch
                }
                hasFailed = false
                mediaFile = file
                mediaPlayer.setMedia(file.path(), mediaId, content.mimeType ?: "audio/*")
            }
            mediaPlayer.play()
        }

        // Time is shown as m:ss, so 65 seconds reads "1:05". Progress is position over duration;
        // for example, 1.5 s of 6 s gives 0.25.
        return VoiceMessageState(
            button = when {
                // The order sets precedence: a running download comes before a past failure, and
                // both come before playing.
                isDownloading -> VoiceMessageState.Button.Downloading
                hasFailed -> VoiceMessageState.Button.Retry
                isPlaying -> VoiceMessageState.Button.Pause
                else -> VoiceMessageState.Button.Play
            },
            progress = if (started && duration > Duration.ZERO) (position / duration).toFloat().coerceIn(0f, 1f) else 0f,
            time = (if (started) position else duration).format(),
        ) { event ->
            when (event) {
                // PlayPause pauses only while this message is playing; otherwise it starts or
                // resumes it. A seek is ignored unless the player holds this message. With a 6000
                // ms duration, a seek to 0.5 moves to 3000 ms.
                VoiceMessageEvents.PlayPause -> if (isPlaying) mediaPlayer.pause() else play()
                is VoiceMessageEvents.Seek -> if (isThis) mediaPlayer.seekTo((duration.inWholeMilliseconds * event.percentage).toLong())
            }
        }
    }

    /** m:ss */
    private fun Duration.format() = toComponents { minutes, seconds, _ -> "%d:%02d".format(minutes, seconds) }

    interface Factory {
        /**
         * The assisted factory of a timeline item presenter, over [delegateFactory]. R8 merged the
         * voice message one (id 0) with the one for text content (id 1); [classId] tells them apart.
         */
        class Impl(@JvmField val classId: Int, @JvmField val delegateFactory: LoginFlowNode.MetroFactory) : Factory
    }
}
