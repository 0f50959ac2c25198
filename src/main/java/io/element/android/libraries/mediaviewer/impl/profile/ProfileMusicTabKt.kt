/*
 * Draws the rows of a music list: one row per track, with artwork, title, subtitle and an
 * offline-cache button, plus a row that saves all tracks. Each track row collects the shared
 * player's state to decide whether it is the current track. That decision drives its overlay icon,
 * its title color and what a tap does. Offline caching and play/pause go straight to the player,
 * while starting another track is left to the onClick callback.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.ui.protection.LocalRoomCopyAllowed
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import io.element.android.libraries.musicplayer.api.displayArtist
import io.element.android.libraries.musicplayer.api.displayTitle
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import ru.mangokokos.larpgram.R
import java.io.File

/**
 * A single track row in the Profile → Music tab: artwork tile, title and
 * subtitle, and an optional offline-cache button. Tapping the row of the
 * current track controls playback in place via the shared music player.
 */
@Composable
internal fun MusicRow(
    track: MusicTrack,
    tags: MusicTrackTags?,
    status: MusicOfflineStatus?,
    player: MusicPlayer,
    onClick: () -> Unit,
) {
    // Collects the state flow of the concrete DefaultMusicPlayer as Compose state, so every row
    // recomposes when the current track or its playing and buffering flags change.
    val playbackState by (player as DefaultMusicPlayer).state.collectAsState()
    // Rows are matched to the player by track id, so the row marked current follows whichever
    // track the player has loaded, not the one last tapped.
    val isCurrent = playbackState.currentTrack?.id == track.id

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The current track toggles playback in place; any other row defers to the caller.
                if (isCurrent) player.togglePlayPause() else onClick()
            }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Artwork tile: cover art when available, with a play/pause or
        // audio icon overlay.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF8E64E8)),
            contentAlignment = Alignment.Center,
        ) {
            // artworkPath is a local file path that Coil loads from a File; without tags or a path
            // the tile keeps its purple background.
            val artPath = tags?.artworkPath
            if (artPath != null) {
                AsyncImage(
                    model = File(artPath),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Overlay icon is shown for the current track, and always when there is no artwork.
            if (isCurrent || artPath == null) {
                if (artPath != null) {
                    // Dim the artwork so the icon stays readable.
                    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)))
                }
                // Buffering counts as playing, so a track that is still loading already shows
                // pause; a non-current row without artwork gets the plain audio icon.
                val iconRes = when {
                    isCurrent && (playbackState.isPlaying || playbackState.isBuffering) ->
                        R.drawable.ic_compound_pause_solid
                    isCurrent -> R.drawable.ic_compound_play_solid
                    else -> R.drawable.ic_compound_audio
                }
                Icon(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
        Spacer(modifier = Modifier.width(14.dp))
        // Weight 1f lets the text column take the width left between the 44 dp tile and the
        // optional button, so long titles are ellipsized instead of pushing the button out.
        Column(
            modifier = Modifier.weight(1f),
            // Text block stacks from the top.
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Active row gets the accent color so the user can see which track
            // is currently driving the shared player.
            val titleColor = if (isCurrent) ElementTheme.colors.textActionAccent else ElementTheme.colors.textPrimary
            Text(
                text = track.displayTitle(tags),
                style = ElementTheme.typography.fontBodyLgMedium,
                color = titleColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Artist and album are joined with a dash, dropping whichever is null: artist "A" and
            // album "B" give "A — B", artist only gives "A", and if both are null the filename is
            // shown.
            val subtitle = listOfNotNull(track.displayArtist(tags), tags?.album)
                .joinToString(" — ")
                .ifEmpty { track.filename }
            Text(
                text = subtitle,
                style = ElementTheme.typography.fontBodyMdRegular,
                color = ElementTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The button appears whenever the track has an offline status, or, without one, only when
        // LocalRoomCopyAllowed is true; the current status is passed along to cacheForOffline.
        if (status != null || LocalRoomCopyAllowed.current) {
            IconButton(
                onClick = { player.cacheForOffline(track, status) },
                content = { MusicStatusIcon(status) },
            )
        }
    }
}

/**
 * Row for saving every track at once; the saved flag switches it from an accent download action to
 * a secondary check mark with different text.
 */
@Composable
internal fun SaveAllRow(
    saved: Boolean,
    onClick: () -> Unit,
) {
    // Icon tint and text color both move from accent to secondary when saved, so the finished
    // state reads as inactive.
    val tint = if (saved) ElementTheme.colors.iconSecondary else ElementTheme.colors.iconAccentPrimary
    val icon = ImageVector.vectorResource(if (saved) R.drawable.ic_compound_check else R.drawable.ic_compound_download_android)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            // Disabled once everything is saved.
            .clickable(enabled = !saved, onClick = onClick)
            .padding(horizontal = 28.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = tint,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The label switches between the save-all and saved-all strings on the same flag.
        Text(
            text = stringResource(
                if (saved) R.string.larpgram_profile_music_saved_all
                else R.string.larpgram_profile_music_save_all,
            ),
            style = ElementTheme.typography.fontBodyMdMedium,
            color = if (saved) ElementTheme.colors.textSecondary else ElementTheme.colors.textActionAccent,
        )
    }
}
