package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.mediaviewer.impl.viewer.MediaImage
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import io.element.android.libraries.voiceplayer.api.VoiceMessageEvents
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import ru.mangokokos.larpgram.R

/**
 * The Music tab's state: the room's audio as [tracks], their [tags] and offline copies ([downloads]) by
 * source url, the shared [player], what a tapped track does ([onAction]) and the word search's field.
 */
class MusicSectionState(
    val tracks: List<MusicTrack>,
    val tags: Map<String, MusicTrackTags>,
    val downloads: Map<String, MusicOfflineStatus>,
    val player: MusicPlayer,
    val onAction: (MusicTrack) -> Unit,
    val searchState: TextFieldState,
)

/** Pauses the current track, or plays it on. */
internal fun MusicPlayer.togglePlayPause() = playPause()

/** Saves [track] on the device when it has no copy; deletes a saved copy; a copy being saved is left alone. */
internal fun MusicPlayer.cacheForOffline(track: MusicTrack, status: MusicOfflineStatus?) {
    when (status) {
        null -> setSavedOnDevice(listOf(track), true)
        MusicOfflineStatus.Saved -> setSavedOnDevice(listOf(track), false)
        MusicOfflineStatus.Saving -> Unit
    }
}

/** The loader for older items among [items], if there is one. */
internal fun backwardLoader(items: List<MediaItem>): MediaItem.LoadingIndicator? =
    items.filterIsInstance<MediaItem.LoadingIndicator>().firstOrNull { it.direction == Timeline.PaginationDirection.BACKWARDS }

/** The trailing loader of a tab: shown, it asks for the page before [timestamp]. */
internal fun loaderItem(content: LazyListScope, key: String, timestamp: Long, onLoadMoreMedia: () -> Unit) {
    content.item(key = key) {
        LaunchedEffect(timestamp) { onLoadMoreMedia() }
        Loader()
    }
}

@Composable
internal fun Loader() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
internal fun EmptyMessage(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.fillMaxWidth().padding(32.dp))
}

internal val loadingLambda: @Composable LazyItemScope.() -> Unit = { Loader() }
internal val noMediaLambda: @Composable LazyItemScope.() -> Unit = { EmptyMessage(stringResource(R.string.larpgram_profile_empty_media)) }
internal val noFilesLambda: @Composable LazyItemScope.() -> Unit = { EmptyMessage(stringResource(R.string.larpgram_profile_empty_files)) }
internal val noMusicLambda: @Composable LazyItemScope.() -> Unit = { EmptyMessage(stringResource(R.string.larpgram_profile_empty_music)) }
internal val noMusicFoundLambda: @Composable LazyItemScope.() -> Unit = { EmptyMessage(stringResource(R.string.larpgram_profile_music_not_found)) }
internal val noVoiceLambda: @Composable LazyItemScope.() -> Unit = { EmptyMessage(stringResource(R.string.larpgram_profile_empty_voice)) }

/** A segment of a card: rows of one list share the card, a divider between them. */
@Composable
internal fun CardRow(isFirst: Boolean, isLast: Boolean, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (!isFirst) HorizontalDivider()
        content()
        if (isLast) Box(Modifier.padding(bottom = 8.dp))
    }
}

/** The media loader the Media tab's tiles read their images through (the room's). */
val LocalSharedMediaLoader = compositionLocalOf<MatrixMediaLoader?> { null }

/** Up to three tiles of the Media tab: each its thumbnail (its name until it loads, or when it isn't an image); a tap opens the item. */
@Composable
internal fun MediaRow(items: List<MediaItem.Event>, onOpen: (MediaItem.Event) -> Unit) {
    val mediaLoader = LocalSharedMediaLoader.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 2.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        items.forEach { item ->
            Box(
                Modifier.weight(1f).aspectRatio(1f).background(MaterialTheme.colorScheme.secondaryContainer).clickable { onOpen(item) },
                contentAlignment = Alignment.Center,
            ) {
                Text(item.mediaInfo.filename, style = MaterialTheme.typography.labelSmall, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(4.dp))
                MediaImage(mediaLoader, MediaViewerPageData.MediaViewerData(item.mediaSource, item.mediaInfo, item.eventId, item.thumbnailSource), true, Modifier.fillMaxSize(), ContentScale.Crop)
            }
        }
        // A short last row keeps its tiles a third wide.
        repeat(3 - items.size) { Box(Modifier.weight(1f)) }
    }
}

/** A file or audio row of the Files tab; a tap opens it. */
@Composable
internal fun FileItem(index: Int, fileItems: List<MediaItem.Event>, loaderItem: MediaItem.LoadingIndicator?, item: MediaItem.Event, onOpen: (MediaItem.Event) -> Unit) {
    val icon = if (item is MediaItem.Audio) R.drawable.ic_compound_audio else R.drawable.ic_compound_attachment
    CardRow(isFirst = index == 0, isLast = index == fileItems.lastIndex && loaderItem == null) {
        MediaEventRow(icon, item.mediaInfo.filename, item.mediaInfo.mimeType) { onOpen(item) }
    }
}

/** A voice message or video circle row of the Voice tab: a voice message plays in place, a tap on a circle opens it. */
@Composable
internal fun VoiceItem(
    index: Int,
    voiceItems: List<MediaItem.Event>,
    loaderItem: MediaItem.LoadingIndicator?,
    item: MediaItem.Event,
    presenterFactories: MediaItemPresenterFactories,
    onOpen: (MediaItem.Event) -> Unit,
) {
    CardRow(isFirst = index == 0, isLast = index == voiceItems.lastIndex && loaderItem == null) {
        when (item) {
            is MediaItem.Voice -> VoiceRow(item, presenterFactories.rememberPresenter(item, MediaItem.Voice::class).present() as VoiceMessageState)
            is MediaItem.Video -> CircleRow(item) { onOpen(item) }
            else -> Unit
        }
    }
}

/** A voice message: play or pause it, its time (length, or where playback stands) and its progress. */
@Composable
internal fun VoiceRow(item: MediaItem.Voice, state: VoiceMessageState) {
    val label = when (state.button) {
        VoiceMessageState.Button.Pause -> R.string.larpgram_voice_pause
        VoiceMessageState.Button.Retry -> R.string.larpgram_voice_retry
        else -> R.string.larpgram_voice_play
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        TextButton(onClick = { state.eventSink(VoiceMessageEvents.PlayPause) }, enabled = state.button != VoiceMessageState.Button.Downloading) {
            Text(stringResource(label))
        }
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.larpgram_profile_voice_message), style = MaterialTheme.typography.bodyLarge, maxLines = 1)
            Slider(value = state.progress, onValueChange = { state.eventSink(VoiceMessageEvents.Seek(it)) })
        }
        Text(state.time, style = MaterialTheme.typography.bodySmall)
    }
}

/** A video circle; a tap opens it. */
@Composable
internal fun CircleRow(item: MediaItem.Video, onClick: () -> Unit) {
    MediaEventRow(R.drawable.ic_compound_video_call_solid, stringResource(R.string.larpgram_circle_message), item.mediaInfo.filename, onClick)
}

@Composable
private fun MediaEventRow(icon: Int, title: String, subtitle: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        Icon(imageVector = ImageVector.vectorResource(icon), contentDescription = null)
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

/** The Music tab's word search. */
@Composable
internal fun MusicSearchField(state: TextFieldState) {
    OutlinedTextField(state = state, label = { Text(stringResource(R.string.larpgram_profile_music_search)) }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}

/** Save all: saves [tracks] (the ones shown) on the device. */
@Composable
internal fun SaveAllMusicButton(allSaved: Boolean, player: MusicPlayer, tracks: List<MusicTrack>) {
    SaveAllRow(saved = allSaved, onClick = { player.setSavedOnDevice(tracks, true) })
}

/** A track row of the Music tab: a tap plays it ([onAction]), or pauses the current one. */
@Composable
internal fun MusicTrackItem(
    index: Int,
    tracks: List<MusicTrack>,
    loaderItem: MediaItem.LoadingIndicator?,
    track: MusicTrack,
    tags: Map<String, MusicTrackTags>,
    downloads: Map<String, MusicOfflineStatus>,
    player: MusicPlayer,
    onAction: (MusicTrack) -> Unit,
) {
    MusicTabItemContent(index, tracks, loaderItem, track, tags, downloads, player) { onAction(track) }.Content()
}

/** The offline copy's state on a track row. */
@Composable
internal fun MusicStatusIcon(status: MusicOfflineStatus?) {
    when (status) {
        MusicOfflineStatus.Saving -> CircularProgressIndicator(Modifier.padding(12.dp))
        MusicOfflineStatus.Saved -> Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_compound_check), contentDescription = null)
        null -> Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_compound_download_android), contentDescription = null)
    }
}
