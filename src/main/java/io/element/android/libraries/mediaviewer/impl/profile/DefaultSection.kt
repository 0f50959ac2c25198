/*
 * Fills a lazy list with the rows of one shared-media tab of a profile: media grid, files, music,
 * links or voice. The four tabs backed by the grouped media timeline first resolve its async
 * state. A failure adds one message row, any other non-success state adds a loading row, and in
 * both cases nothing else is emitted. With data, each tab filters its item kinds and shows an
 * empty row only when it has no items and no backward loader. It then emits item rows and, when a
 * loader exists, a trailing loader row wired to a load-more callback.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.res.stringResource

import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.mediaviewer.api.ProfileSharedMediaTab
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.model.GroupedMediaItems
import io.element.android.libraries.mediaviewer.impl.model.MediaItem

import io.element.android.libraries.musicplayer.api.displayArtist
import io.element.android.libraries.musicplayer.api.displayTitle

import ru.mangokokos.larpgram.R

import java.util.Locale

/**
 * Holds already-gathered data and callbacks in read-only fields. The links state and
 * onLoadMoreLinks are used only by the Links tab, while media and onLoadMoreMedia feed the other
 * four tabs.
 */
internal class DefaultSection(
    private val media: AsyncData<GroupedMediaItems>,
    private val links: ProfileLinksState,
    private val music: MusicSectionState,
    private val presenterFactories: MediaItemPresenterFactories,
    private val onOpen: (MediaItem.Event) -> Unit,
    private val onLoadMoreMedia: () -> Unit,
    private val onLoadMoreLinks: () -> Unit,
) {
    /**
     * Appends the rows for a single tab to the given scope. Only one branch runs per call, so the
     * keys shared_failed and shared_loading, reused by several tabs, never appear twice in one
     * list.
     */
    fun content(
        content: LazyListScope,
        tab: ProfileSharedMediaTab,
    ) {
        when (tab) {
            ProfileSharedMediaTab.Media -> {
                // Success yields the image and video list. Failure and loading each emit a
                // placeholder row and evaluate to null, so the elvis return ends the tab there.
                val mediaItems = when (val state = media) {
                    is AsyncData.Success -> {
                        state.data.imageAndVideoItems
                    }
                    is AsyncData.Failure -> {
                        // Each tab shows its own empty-text resource on failure rather than a
                        // generic error.
                        content.item(key = "shared_failed") {
                            EmptyMessage(stringResource(R.string.larpgram_profile_empty_media))
                        }
                        null
                    }
                    else -> {
                        content.item(key = "shared_loading", content = loadingLambda)
                        null
                    }
                } ?: return
                // Keeps images and videos only, dropping videos whose file name starts with the
                // fixed prefix.
                val visibleItems = mediaItems.filter { item ->
                    when (item) {
                        is MediaItem.Image -> true
                        is MediaItem.Video -> !item.mediaInfo.filename.startsWith("larpgram-circle")
                        else -> false
                    }
                }
                // Narrows the type to MediaItem.Event, which MediaRow and the row keys rely on for
                // ids.
                val eventItems = visibleItems.filterIsInstance<MediaItem.Event>()
                // The loader is looked up in the unfiltered list, so a page whose items are all
                // filtered out can still offer loading more.
                val loaderItem = backwardLoader(mediaItems)
                // The empty message needs both conditions. With a loader but no items, only the
                // loader row is emitted.
                if (eventItems.isEmpty() && loaderItem == null) {
                    content.item(key = "shared_media_empty", content = noMediaLambda)
                    return
                }
                // Groups items three per row, so seven items give rows of 3, 3 and 1. Keying by
                // the first item's id keeps row keys unique as long as event ids are.
                eventItems.chunked(3).forEach { items ->
                    content.item(
                        key = "shared_media_row_${items.first().id}",
                        contentType = "shared_media_row",
                    ) {
                        MediaRow(items = items, onOpen = onOpen)
                    }
                }
                loaderItem?.let { loader ->
                    loaderItem(
                        content = content,
                        key = "shared_media_loader",
                        timestamp = loader.timestamp,
                        onLoadMoreMedia = onLoadMoreMedia,
                    )
                }
            }
            ProfileSharedMediaTab.Files -> {
                val mediaItems = when (val state = media) {
                    is AsyncData.Success -> {
                        state.data.fileItems
                    }
                    is AsyncData.Failure -> {
                        content.item(key = "shared_failed") {
                            EmptyMessage(stringResource(R.string.larpgram_profile_empty_files))
                        }
                        null
                    }
                    else -> {
                        content.item(key = "shared_loading", content = loadingLambda)
                        null
                    }
                } ?: return
                // Audio events are listed here alongside plain files, and the same narrowing to
                // Event applies.
                val fileItems = mediaItems.filter { it is MediaItem.File || it is MediaItem.Audio }.filterIsInstance<MediaItem.Event>()
                // As in the Media tab, the loader comes from the unfiltered file list.
                val loaderItem = backwardLoader(mediaItems)
                if (fileItems.isEmpty() && loaderItem == null) {
                    content.item(key = "shared_files_empty", content = noFilesLambda)
                    return
                }
                fileItems.forEachIndexed { index, item ->
                    content.item(
                        key = "shared_file_${item.id}",
                        contentType = "shared_file",
                    ) {
                        FileItem(
                            index = index,
                            fileItems = fileItems,
                            loaderItem = loaderItem,
                            item = item,
                            onOpen = onOpen,
                        )
                    }
                }
                loaderItem?.let { loader ->
                    loaderItem(
                        content = content,
                        key = "shared_files_loader",
                        timestamp = loader.timestamp,
                        onLoadMoreMedia = onLoadMoreMedia,
                    )
                }
            }
            ProfileSharedMediaTab.Music -> {
                // This tab reads fileItems only to find the backward loader. Its rows come from
                // music.tracks, not from this list.
                val mediaItems = when (val state = media) {
                    is AsyncData.Success -> {
                        state.data.fileItems
                    }
                    is AsyncData.Failure -> {
                        content.item(key = "shared_failed") {
                            EmptyMessage(stringResource(R.string.larpgram_profile_empty_music))
                        }
                        null
                    }
                    else -> {
                        content.item(key = "shared_loading", content = loadingLambda)
                        null
                    }
                } ?: return
                val loaderItem = backwardLoader(mediaItems)
                // Checked before any search, so an empty library with nothing more to load shows
                // the empty message and no search field.
                if (music.tracks.isEmpty() && loaderItem == null) {
                    content.item(key = "shared_music_empty", content = noMusicLambda)
                    return
                }
                // The search field is emitted even when the current query matches nothing, so the
                // user can edit it.
                content.item(key = "shared_music_search") {
                    MusicSearchField(state = music.searchState)
                }
                // Every word of the query must appear in the track's title, artist, album or file name
                val words = music.searchState.text.toString().trim().lowercase(Locale.ROOT)
                    .split(Regex("\\s+"))
                    .filter { it.isNotEmpty() }
                // For example, the query "  Foo  Bar " becomes ["foo", "bar"]. A blank query
                // splits to a single empty string, which the filter removes, so every track is
                // kept.
                val tracks = if (words.isEmpty()) {
                    music.tracks
                } else {
                    music.tracks.filter { track ->
                        val tags = music.tags[track.mediaSource.safeUrl]
                        // Locale.ROOT lowercasing keeps matching independent of the device
                        // language on both sides.
                        val searchText = listOfNotNull(
                            track.displayTitle(tags),
                            track.displayArtist(tags),
                            tags?.album,
                            track.filename,
                        ).joinToString(" ").lowercase(Locale.ROOT)
                        // Substring match, so "foo" also matches "foobar". Every word must appear
                        // somewhere in the combined text, but not necessarily in the same field.
                        words.all { word -> searchText.contains(word) }
                    }
                }
                // With no matches and nothing to load, the not-found row is shown. With matches,
                // the save-all button is shown. With no matches but a loader, neither is shown,
                // leaving only the loader row below.
                if (tracks.isEmpty() && loaderItem == null) {
                    content.item(key = "shared_music_not_found", content = noMusicFoundLambda)
                } else if (tracks.isNotEmpty()) {
                    // True only when every visible track has a downloads entry. For a filtered
                    // list it covers just the matches, not the whole library.
                    val allSaved = tracks.all { track -> music.downloads[track.mediaSource.safeUrl] != null }
                    content.item(key = "shared_music_save_all") {
                        SaveAllMusicButton(
                            allSaved = allSaved,
                            player = music.player,
                            tracks = tracks,
                        )
                    }
                }
                // Rows are keyed by track id and get the filtered list, so indices refer to
                // positions among the matches.
                tracks.forEachIndexed { index, track ->
                    content.item(
                        key = "shared_music_${track.id}",
                        contentType = "shared_music",
                    ) {
                        MusicTrackItem(
                            index = index,
                            tracks = tracks,
                            loaderItem = loaderItem,
                            track = track,
                            tags = music.tags,
                            downloads = music.downloads,
                            player = music.player,
                            onAction = music.onAction,
                        )
                    }
                }
                loaderItem?.let { loader ->
                    loaderItem(
                        content = content,
                        key = "shared_music_loader",
                        timestamp = loader.timestamp,
                        onLoadMoreMedia = onLoadMoreMedia,
                    )
                }
            }
            ProfileSharedMediaTab.Links -> {
                // Links use their own paged state, and a null loader timestamp means no more links
                // can be loaded.
                val loaderTimestamp = links.loaderTimestamp
                // Because && binds tighter than ||, a failure always shows the empty row, even
                // when links were already loaded. Otherwise the empty row appears only when there
                // are no links and no loader.
                if (links.isFailed || links.items.isEmpty() && loaderTimestamp == null) {
                    content.item(key = "shared_links_empty", content = noLinksLambda)
                    return
                }
                links.items.forEachIndexed { index, item ->
                    content.item(
                        key = "shared_link_${item.id}",
                        contentType = "shared_link",
                    ) {
                        LinkItem(
                            links = links,
                            index = index,
                            item = item,
                        )
                    }
                }
                // Unlike the other tabs, this loader calls onLoadMoreLinks instead of
                // onLoadMoreMedia.
                if (loaderTimestamp != null) {
                    loaderItem(
                        content = content,
                        key = "shared_links_loader",
                        timestamp = loaderTimestamp,
                        onLoadMoreMedia = onLoadMoreLinks,
                    )
                }
            }
            ProfileSharedMediaTab.Voice -> {
                val mediaItems = when (val state = media) {
                    is AsyncData.Success -> {
                        state.data.voiceAndCircleItems
                    }
                    is AsyncData.Failure -> {
                        content.item(key = "shared_failed") {
                            EmptyMessage(stringResource(R.string.larpgram_profile_empty_voice))
                        }
                        null
                    }
                    else -> {
                        content.item(key = "shared_loading", content = loadingLambda)
                        null
                    }
                } ?: return
                // Keeps voice messages and every video in this list. No filename prefix filter is
                // applied here, unlike in the Media tab.
                val voiceItems = mediaItems.filter { item -> item is MediaItem.Voice || item is MediaItem.Video }.filterIsInstance<MediaItem.Event>()
                val loaderItem = backwardLoader(mediaItems)
                if (voiceItems.isEmpty() && loaderItem == null) {
                    content.item(key = "shared_voice_empty", content = noVoiceLambda)
                    return
                }
                voiceItems.forEachIndexed { index, item ->
                    content.item(
                        key = "shared_voice_${item.id}",
                        contentType = "shared_voice",
                    ) {
                        // Voice rows also get presenterFactories, which no other tab in this class
                        // passes on.
                        VoiceItem(
                            index = index,
                            voiceItems = voiceItems,
                            loaderItem = loaderItem,
                            item = item,
                            presenterFactories = presenterFactories,
                            onOpen = onOpen,
                        )
                    }
                }
                // A trailing loader row follows the voice rows only when the unfiltered list has a
                // backward loader.
                loaderItem?.let { loader ->
                    loaderItem(
                        content = content,
                        key = "shared_voice_loader",
                        timestamp = loader.timestamp,
                        onLoadMoreMedia = onLoadMoreMedia,
                    )
                }
            }
        }
    }
}
