/*
 * Wraps one music track in a card row for a list and renders it through MusicRow. The card's first
 * and last flags come from the item's position in the track list. The track's tags and offline
 * status are looked up by its media source URL before being handed down.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.runtime.Composable
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags

/**
 * One track row in the Profile → Music tab's list, drawn as a card segment.
 */
internal class MusicTabItemContent(
    private val index: Int,
    private val tracks: List<MusicTrack>,
    private val loadingIndicator: MediaItem.LoadingIndicator?,
    private val track: MusicTrack,
    private val tags: Map<String, MusicTrackTags>,
    private val offlineStatuses: Map<String, MusicOfflineStatus>,
    private val player: MusicPlayer,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Content() {
        // With five tracks, index 0 sets isFirst and index 4 sets isLast, but index 4 is not last
        // while a loading indicator is present.
        CardRow(
            isFirst = index == 0,
            isLast = (index == tracks.size - 1) && loadingIndicator == null,
        ) {
            // Both maps are keyed by safeUrl, and a track with no entry passes null tags or
            // status.
            MusicRow(
                track = track,
                tags = tags[track.mediaSource.safeUrl],
                status = offlineStatuses[track.mediaSource.safeUrl],
                player = player,
                onClick = onClick,
            )
        }
    }
}
