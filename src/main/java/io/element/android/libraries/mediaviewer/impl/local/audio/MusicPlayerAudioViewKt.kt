/*
 * Shows one audio track from a shared music player as a full-screen view with artwork, title,
 * subtitle, file details, queue buttons and a playback bar. It reads a track id and a player from
 * the receiver, then collects the player's state and tag map as Compose state so that everything
 * recomposes as playback moves. Whether this view's id is the player's current track decides what
 * the display shows and what the controls do: position and duration show only for the current
 * track, and a play tap on any other track selects it instead. Each composition also marks the
 * view state as ready and playable.
 */
package io.element.android.libraries.mediaviewer.impl.local.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.util.AndroidSystemCallbacks
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState
import io.element.android.libraries.mediaviewer.impl.local.PlayableState
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState
import io.element.android.libraries.musicplayer.api.MusicOrder
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import kotlinx.coroutines.channels.formatFileExtensionAndSize
import okhttp3.internal.Tags
import okio.MediaPlayerControllerView
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R
import java.io.File

/**
 * Takes the track id and player from the receiver and matches that id against the player's queue
 * and current track. Title, artwork and controls come from the matched queue entry and its tags,
 * with the MediaInfo filename as a fallback.
 */
@Composable
fun AndroidSystemCallbacks.MusicPlayerAudioView(
    state: LocalMediaViewState,
    bottomPadding: Int,
    info: MediaInfo?,
    modifier: Modifier,
) {
    // The receiver's imageLoader must be a String holding this view's track id, and
    // activityCallbacks must be a MusicPlayer that is also a DefaultMusicPlayer, or these casts
    // throw.
    val id = imageLoader as String
    val player = activityCallbacks as MusicPlayer
    // Both names refer to the same object: commands go through player, and the state and tags
    // flows are read through defaultPlayer.
    val defaultPlayer = player as DefaultMusicPlayer
    val playerState by defaultPlayer.state.collectAsState()
    val tagsState by defaultPlayer.tags.collectAsState()
    // With no current track, currentId is null, and since id is a non-null String, isThisCurrent
    // is then false.
    val currentId = playerState.currentTrack?.id
    val isThisCurrent = currentId == id
    // This is null when the id is not in the queue, and then there are no tags and the title falls
    // back to the filename.
    val thisTrack = playerState.queue.firstOrNull { it.id == id }
    val tags = thisTrack?.let { tagsState[it.mediaSource.safeUrl] }
    // Held across recompositions and stays null until the player reports a positive duration for
    // this track.
    val trackDurationMs = remember { mutableStateOf<Long?>(null) }

    // These writes sit directly in the composable body, so they repeat on every recomposition
    // rather than running once.
    state.setReady(true)
    state.playableState = PlayableState.Playable(true)

    // Hand this track to the player when the view is shown for it
    LaunchedEffect(id) {
        // isThisCurrent is read as it stood when the effect started for this id, so a track that
        // is already current is not selected a second time.
        if (!isThisCurrent) player.selectTrack(id)
    }
    // Re-runs whenever the position or the stored duration changes, and writes only while this
    // track is current, so a view that loses current status keeps its last value. Because takeIf
    // keeps only positive values, a duration of 0 while loading becomes null and 183000 stays
    // 183000.
    LaunchedEffect(playerState.positionMs, trackDurationMs.value) {
        if (isThisCurrent) {
            trackDurationMs.value = playerState.durationMs.takeIf { it > 0 }
        }
    }

    // Playing is shown only when this track is current and either playing or buffering. Position
    // and duration drop to 0 for any other track, which keeps the bar at its start.
    val controllerState = MediaPlayerControllerState(
        true,
        isThisCurrent && playerState.let { it.isPlaying || it.isBuffering },
        true,
        if (isThisCurrent) playerState.positionMs else 0L,
        if (isThisCurrent) playerState.durationMs else 0L,
        false,
        false,
        trackDurationMs.value,
        1f,
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgSubtlePrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Artwork(tags?.artworkPath)
            Spacer(modifier = Modifier.height(24.dp))
            // The title comes from Tags.displayTitle for the queued track, then from the info
            // filename, then from an empty string.
            val title = thisTrack?.let { Tags.displayTitle(it, tags) } ?: info?.filename ?: ""
            val artist = thisTrack?.let { Tags.displayArtist(it, tags) }
            Text(
                text = title,
                color = ElementTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ElementTheme.typography.fontHeadingSmMedium,
            )
            // With artist "A" and album "B" the subtitle reads "A — B". With only one of them it
            // is that one alone. With neither it is empty, and both the row and its spacer are
            // skipped.
            val subtitle = listOfNotNull(artist, tags?.album).joinToString(" — ")
            if (subtitle.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = ElementTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ElementTheme.typography.fontBodyLgRegular,
                )
            }
            if (info != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = formatFileExtensionAndSize(info.fileExtension, info.formattedFileSize),
                    color = ElementTheme.colors.textSecondary,
                    style = ElementTheme.typography.fontBodySmRegular,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Shuffle counts as on for any order other than MusicOrder.Default. All of these
            // buttons act on the player's current track.
            QueueControls(
                isCurrentTrack = isThisCurrent,
                isShuffle = playerState.order != MusicOrder.Default,
                repeatMode = playerState.repeatMode,
                hasNext = playerState.hasNext,
                onCycleOrder = player::cycleOrder,
                onPrevious = player::skipToPrevious,
                onNext = player::skipToNext,
                onCycleRepeat = player::cycleRepeatMode,
            )
        }
        // Seek requests are dropped unless this track is current, because the bar then shows 0
        // rather than the real position.
        MediaPlayerControllerView(
            controllerState,
            {
                // A tap on a track that is not current selects it instead of toggling playback.
                if (isThisCurrent) player.playPause() else player.selectTrack(id)
            },
            { position -> if (isThisCurrent) player.seekTo(position) },
            {},
            null,
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = Jsoup.toDp(bottomPadding)),
        )
    }
}

/**
 * Lays out four buttons, every one disabled unless the shown track is current. The shuffle and
 * repeat tints switch between the accent and secondary colours to show whether each mode is on.
 */
@Composable
fun QueueControls(
    isCurrentTrack: Boolean,
    isShuffle: Boolean,
    repeatMode: MusicRepeatMode,
    hasNext: Boolean,
    onCycleOrder: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onCycleRepeat: () -> Unit,
) {
    val iconActive = ElementTheme.colors.iconAccentPrimary
    val iconDefault = ElementTheme.colors.iconSecondary
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onCycleOrder, enabled = isCurrentTrack) {
            Icon(
                imageVector = Icons.Filled.Shuffle,
                contentDescription = null,
                tint = if (isShuffle) iconActive else iconDefault,
            )
        }
        IconButton(onClick = onPrevious, enabled = isCurrentTrack) {
            Icon(imageVector = Icons.Filled.SkipPrevious, contentDescription = null)
        }
        // Next also needs hasNext, so it stays disabled at the end of the queue even for the
        // current track.
        IconButton(onClick = onNext, enabled = isCurrentTrack && hasNext) {
            Icon(imageVector = Icons.Filled.SkipNext, contentDescription = null)
        }
        IconButton(onClick = onCycleRepeat, enabled = isCurrentTrack) {
            Icon(
                imageVector = when (repeatMode) {
                    MusicRepeatMode.RepeatOne -> Icons.Filled.RepeatOne
                    else -> Icons.Filled.Repeat
                },
                contentDescription = null,
                tint = when (repeatMode) {
                    // Both repeat modes use the active tint and Off uses the default one.
                    MusicRepeatMode.RepeatAll,
                    MusicRepeatMode.RepeatOne -> iconActive
                    MusicRepeatMode.Off -> iconDefault
                },
            )
        }
    }
}

/**
 * When a path is given, the file is loaded through Coil as a 240dp image, cropped to fill the
 * square. A null path gives a smaller 160dp placeholder tile with an audio icon. The path is not
 * checked for existence here.
 */
@Composable
fun Artwork(path: String?) {
    val cornerRadius = 12.dp
    if (path != null) {
        AsyncImage(
            model = File(path),
            contentDescription = null,
            modifier = Modifier
                .size(240.dp)
                .clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .size(160.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(ElementTheme.colors.bgSubtleSecondary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compound_audio),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = ElementTheme.colors.iconSecondary,
            )
        }
    }
}
