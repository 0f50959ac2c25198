package io.element.android.libraries.mediaplayer.impl

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dev.zacsweers.metro.Provider
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.impl.FeatureCollection
import io.element.android.libraries.featureflag.impl.FeatureFlagProvider

/**
 * The app's media player over [player] (an ExoPlayer): one medium at a time ([setMedia]), played,
 * paused and moved; [state] follows it (ready, playing, ended, position and length, in ms).
 */
class DefaultMediaPlayer(
    private val player: ExoPlayer,
    private val coroutineScope: CoroutineScope,
    private val audioFocus: DefaultAudioFocus,
) {
    // --- voice messages
    data class State(
        val isReady: Boolean,
        val isPlaying: Boolean,
        val isEnded: Boolean,
        val mediaId: String?,
        val currentPosition: Long,
        val duration: Long?,
    )

    private val _state = MutableStateFlow(State(false, false, false, null, 0L, null))
    val state: StateFlow<State> = _state

    private var positionJob: Job? = null

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                publish()
                // While playing, the position is read again every 100 ms.
                positionJob?.cancel()
                positionJob = if (player.isPlaying) {
                    coroutineScope.launch(Dispatchers.Main) {
                        while (true) {
                            delay(100)
                            publish()
                        }
                    }
                } else {
                    null
                }
            }
        })
    }

    private fun publish() {
        _state.value = State(
            isReady = player.playbackState == Player.STATE_READY,
            isPlaying = player.isPlaying,
            isEnded = player.playbackState == Player.STATE_ENDED,
            mediaId = player.currentMediaItem?.mediaId,
            currentPosition = player.currentPosition,
            duration = player.duration.takeIf { it != C.TIME_UNSET },
        )
    }

    /** Loads the medium at [uri] as [mediaId], at [startPositionMs]; returns once it is ready to play. */
    suspend fun setMedia(uri: String, mediaId: String, mimeType: String, startPositionMs: Long = 0): State {
        player.setMediaItem(MediaItem.Builder().setUri(uri).setMediaId(mediaId).setMimeType(mimeType).build(), startPositionMs)
        player.prepare()
        return state.first { it.isReady && it.mediaId == mediaId }
    }

    fun play() {
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.play()
    }

    fun pause() = player.pause()

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        publish()
    }

    // --- end of voice messages

    /**
     * Shared three-dependency factory; [classId] selects which object [invoke] builds. Ids 0, 1, 2, 10 and 13
     * have a branch: the other products' classes or their inputs' classes are not in the tree.
     */
    class MetroFactory(
        val player: Provider<*>,
        val coroutineScope: Provider<*>,
        val audioFocus: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            return when (classId) {
                // --- voice messages: the player (an ExoPlayer), the session scope, the audio focus
                0 -> DefaultMediaPlayer(player() as ExoPlayer, coroutineScope() as CoroutineScope, audioFocus() as DefaultAudioFocus)
                // The set of flag providers, the build meta and the feature collection.
                10 -> DefaultFeatureFlagService(
                    player() as Set<FeatureFlagProvider>,
                    coroutineScope() as BuildMeta,
                    audioFocus() as FeatureCollection,
                )
                // The enterprise service; its class here takes none of its inputs yet.
                2 -> io.element.android.features.enterprise.impl.DefaultEnterpriseService()
                // The notification bitmap loader (context, SDK level, mxc tools); its class here takes none of them yet.
                13 -> io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader()
                // The room's content scanner service (the scanner, the session scope, the dispatchers); its class here
                // takes none of them yet (the shared media reads it).
                1 -> io.element.android.features.contentscanner.api.ContentScannerService()
                else -> error("Unknown DefaultMediaPlayer.MetroFactory classId: $classId")
            }
        }
    }
}
