package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.Composable
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import io.element.android.libraries.musicplayer.api.displayArtist
import io.element.android.libraries.musicplayer.api.displayTitle
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import kotlinx.collections.immutable.ImmutableMap

/**
 * The now-playing bar of [ui]'s player for [track]: its tap opens the sheet ([onOpen]), play/pause,
 * speed and close (stop) go to the player.
 */
@Composable
fun nowPlayingContent(
    track: MusicTrack?,
    ui: DefaultMusicPlayerUi,
    onOpen: () -> Unit,
    tags: ImmutableMap<String, MusicTrackTags>,
    state: MusicPlayerState,
) {
    // The bar fades out after the track is gone; it has nothing to show by then.
    track ?: return
    val player = ui.musicPlayer as DefaultMusicPlayer
    val trackTags = tags[track.mediaSource.safeUrl]
    NowPlayingBar(
        state = NowPlayingBarState(
            title = track.displayTitle(trackTags),
            artist = track.displayArtist(trackTags),
            isPlaying = state.isPlaying,
            progress = if (state.durationMs > 0) (state.positionMs.toFloat() / state.durationMs).coerceIn(0f, 1f) else 0f,
            speed = state.speed,
        ),
        onEvent = { action ->
            when (action) {
                is NowPlayingBarAction.PlayPause -> player.playPause()
                is NowPlayingBarAction.Open -> onOpen()
                is NowPlayingBarAction.CycleSpeed -> player.cycleSpeed()
                is NowPlayingBarAction.Close -> player.stop()
            }
        },
    )
}

/** The share sheet's dismissal: the sheet stops showing [state]'s share target. */
fun musicSheetAction(state: MusicSheetState) = state.eventSink(MusicSheetEvent.DismissShare)

