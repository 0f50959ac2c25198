/*
 * Renders an audio message bubble in the timeline with a play or pause button, the track title and
 * artist, a seek bar and a time line. The public composable reads the chat's shared player from
 * LocalChatMusic and maps the player's state flow to a TgAudioPlayback for this item. That
 * playback is current only when both the event id and the media URL match the player's. It
 * resolves title and artist from cached file tags, falling back to the parsed filename, and hands
 * plain values to the private content composable. While the user drags the seek bar, the position
 * stays local until release, when it goes back through chatMusic.seekTo.
 */
package io.element.android.features.messages.impl.timeline.components.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.timeline.components.layout.ContentAvoidingLayout
import io.element.android.features.messages.impl.timeline.components.layout.ContentAvoidingLayoutData
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue
import io.element.android.libraries.musicplayer.api.MusicFilenames
import io.element.android.libraries.musicplayer.api.MusicSeekBar
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.ui.utils.time.formatShort
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import ru.mangokokos.larpgram.R

/**
 * A null default means no player is provided, so every item renders idle and no tag loading is
 * requested.
 */
val LocalChatMusic = staticCompositionLocalOf<TgChatMusic?> { null }

/**
 * This value is shared by every item that is not the loaded track, so those items show zero
 * progress and the play icon.
 */
private val idlePlayback = TgAudioPlayback(
    isCurrent = false,
    isPlaying = false,
    isBuffering = false,
    positionMs = 0L,
    durationMs = 0L,
)

/**
 * The bubble width is read as dp and applied to the whole row.
 */
private val BUBBLE_WIDTH = 250f

@Composable
fun TgTimelineItemAudioView(
    eventId: EventId?,
    title: String,
    mimeType: String?,
    mediaSize: Long?,
    source: MediaSource,
    duration: Duration?,
    fallbackText: String,
    onContentLayoutChange: (ContentAvoidingLayoutData) -> Unit,
    contentValidationValue: ContentValidationValue,
    modifier: Modifier = Modifier,
) {
    val safeUrl = source.safeUrl
    val chatMusic = LocalChatMusic.current
    val player = chatMusic?.player
    val playback = if (player == null) {
        idlePlayback
    } else {
        // The cast requires the provided player to be a DefaultMusicPlayer, and each emission of
        // its state flow recomposes this item.
        val playerState = (player as DefaultMusicPlayer).state.collectAsState()
        // The keys are player, eventId and source, so an item reused for another event or URL
        // builds a fresh derived state instead of matching against old identifiers.
        remember(player, eventId, source) {
            derivedStateOf {
                val state = playerState.value
                // Прогресс показывается только у трека, который сейчас в плеере
                if (state.eventId == eventId?.value && state.mediaUrl == source.safeUrl) {
                    TgAudioPlayback(
                        isCurrent = true,
                        isPlaying = state.isPlaying,
                        isBuffering = state.isBuffering,
                        positionMs = state.positionMs,
                        durationMs = state.durationMs,
                    )
                } else {
                    idlePlayback
                }
            }
        }.value
    }

    // Настоящий артист и название трека — из тегов файла, с откатом на разбор имени файла.
    // Бэкфилл идёт по факту показа.
    val tagsCacheState = chatMusic?.let { music ->
        (music.player as DefaultMusicPlayer).tags.collectAsState()
    }
    // Tags are looked up by the safe URL, and the result is null when there is no chat player or
    // no cached entry yet.
    val tags = tagsCacheState?.value?.get(safeUrl)
    // This reruns only when chatMusic or safeUrl changes, so a changed title or eventId alone does
    // not request tags again.
    LaunchedEffect(chatMusic, safeUrl) { chatMusic?.ensureTags(eventId, source, title, mimeType, mediaSize) }

    val fallback = remember(title) { MusicFilenames.parse(title) }
    // Blank tag values count as missing, so a tag title of spaces falls back to the title parsed
    // from the filename.
    val displayTitle = tags?.title?.takeIf { it.isNotBlank() } ?: fallback.title
    val displayArtist = tags?.artist?.takeIf { it.isNotBlank() } ?: fallback.artist

    // A zero or negative duration is treated as unknown, which moves the time text to its fallback
    // form.
    val durationValue = duration?.takeIf { it.isPositive() }
    val isBlocked = !contentValidationValue.isValidated()

    // The lambda is remembered per chatMusic, so the content composable receives the same instance
    // across recompositions.
    val onSeekToLambda: (Float) -> Unit = remember(chatMusic) {
        { progress -> chatMusic?.seekTo(progress) }
    }

    TgTimelineItemAudioContent(
        title = displayTitle,
        artist = displayArtist,
        duration = durationValue,
        fallbackText = fallbackText,
        playback = playback,
        isBlocked = isBlocked,
        onSeekTo = onSeekToLambda,
        onContentLayoutChange = onContentLayoutChange,
        modifier = modifier,
    )
}

@Composable
private fun TgTimelineItemAudioContent(
    title: String,
    artist: String?,
    duration: Duration?,
    fallbackText: String,
    playback: TgAudioPlayback,
    isBlocked: Boolean,
    onSeekTo: (Float) -> Unit,
    onContentLayoutChange: (ContentAvoidingLayoutData) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Драг тянет ползунок только локально; в плеер уходит только финальная позиция на отпускании.
    var dragProgress by remember { mutableStateOf<Float?>(null) }
    Row(
        modifier = modifier.width(BUBBLE_WIDTH.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(ElementTheme.colors.bgAccentRest),
            contentAlignment = Alignment.Center,
        ) {
            // A not-validated item shows the spinner just like buffering does, so no play or pause
            // icon appears until validation succeeds.
            if (isBlocked || playback.isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                )
            } else {
                Icon(
                    imageVector = if (playback.isPlaying) {
                        ImageVector.vectorResource(R.drawable.ic_compound_pause_solid)
                    } else {
                        ImageVector.vectorResource(R.drawable.ic_compound_play_solid)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
        }

        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Only the track loaded in the player gets the accent title colour and can show the
            // seek bar.
            val active = playback.isCurrent
            Text(
                text = title,
                color = if (active) ElementTheme.colors.textActionAccent else ElementTheme.colors.textPrimary,
                style = ElementTheme.typography.fontBodyLgMedium,
            )
            // The seek bar needs a positive player duration, and until then the artist line keeps
            // its place.
            if (active && playback.durationMs > 0) {
                // A drag value takes priority; otherwise the fraction is the position over the
                // duration, clamped. For example, 30000 of 120000 ms gives 0.25, and a position
                // past the end gives 1. On release the fraction is converted to milliseconds, so
                // 0.25 of 200000 ms sends 50000f, and with no drag the current position is sent.
                // The drag value is then cleared so the bar follows the player again.
                MusicSeekBar(
                    fraction = dragProgress ?: if (playback.durationMs > 0L) {
                        (playback.positionMs.toFloat() / playback.durationMs).coerceIn(0f, 1f)
                    } else {
                        0f
                    },
                    activeColor = ElementTheme.colors.textActionAccent,
                    inactiveColor = ElementTheme.colors.textSecondary.copy(alpha = 0.3f),
                    onValueChange = { progress ->
                        dragProgress = progress
                    },
                    onValueChangeFinished = {
                        onSeekTo(dragProgress?.let { it * playback.durationMs } ?: playback.positionMs.toFloat())
                        dragProgress = null
                    },
                )
            } else {
                // A null artist renders as an empty line.
                Text(
                    text = artist ?: "",
                    color = ElementTheme.colors.textSecondary,
                    style = ElementTheme.typography.fontBodyMdRegular,
                )
            }
            val shownProgress = dragProgress
            // While dragging, the time follows the thumb before the player has seeked; for
            // example, 0.5 of 180000 ms shows 90000 ms.
            val position = if (shownProgress != null) (shownProgress * playback.durationMs).toLong() else playback.positionMs
            // For the current track, the event's own duration is preferred over the player's
            // duration. Otherwise the line shows the formatted duration followed by fallbackText,
            // or fallbackText alone when the duration is unknown.
            Text(
                text = if (active && duration != null) {
                    "${position.milliseconds.formatShort()} / ${duration.formatShort()}"
                } else if (active && playback.durationMs > 0) {
                    "${position.milliseconds.formatShort()} / ${playback.durationMs.milliseconds.formatShort()}"
                } else {
                    duration?.let { "${it.formatShort()} · $fallbackText" } ?: fallbackText
                },
                color = ElementTheme.colors.textSecondary,
                onTextLayout = ContentAvoidingLayout.measureLastTextLine(onContentLayoutChange, 54.dp),
                style = ElementTheme.typography.fontBodySmRegular,
            )
        }
    }
}
