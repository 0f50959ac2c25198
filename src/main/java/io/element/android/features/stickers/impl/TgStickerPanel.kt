/*
 * Compose UI for the sticker panel: a tab row over a five-column lazy grid. The grid holds an
 * optional recent section and then one section per pack, each a full-width header followed by its
 * sticker cells. sectionStarts maps each pack index to the grid position of its header. It is
 * handed to the tab row together with the grid state, the scroll-derived current section and a
 * coroutine scope. Images load through the media loader taken from LocalStickerMediaLoader. The
 * import and send-error dialogs are drawn from StickerPickerState alone and report back through
 * its eventSink.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.imagepacks.api.ImagePackImage
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.api.media.MediaSource
import ru.mangokokos.larpgram.R

// The sticker panel of the composer's media panel, which the first commit calls as
// TgStickerPanel(state, onStickerClick, modifier) (TgStickerPanelLambda1 id 0, TgStickerPanelSlot).

/** Where the sticker images are read from: the room's media loader. */
val LocalStickerMediaLoader = compositionLocalOf<MatrixMediaLoader?> { null }

/**
 * The tab row (recent stickers, one tab per pack, adding a pack) over the grid of the recent
 * stickers and of each pack under its name; a picked sticker goes to [onStickerClick].
 */
@Composable
fun TgStickerPanel(
    state: StickerPickerState,
    onStickerClick: (ImagePackImage) -> Unit,
    modifier: Modifier = Modifier,
) {
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    val recentStickers = state.recentStickers
    // Grid positions of each pack's header: after the recent section (its header and stickers).
    val sectionStarts = remember(state.packs, recentStickers) {
        // The recent section takes one header slot plus one slot per sticker, or nothing when it
        // is empty. With 3 recent stickers, the first pack header sits at 4.
        var position = if (recentStickers.isEmpty()) 0 else 1 + recentStickers.size
        // also returns the position before it advances. A first pack of 10 stickers at 4 puts the
        // next pack's header at 4 + 1 + 10 = 15.
        state.packs.map { pack -> position.also { position += 1 + pack.stickers.size } }
    }
    // This is re-remembered when sectionStarts changes, so the derivation never reads stale header
    // positions. derivedStateOf only notifies readers when its result actually changes, not on
    // every scroll frame.
    val currentSection = remember(gridState, sectionStarts) { derivedStateOf(TgStickerPanelCurrentSection(gridState, sectionStarts, 0)) }
    val highlightColor = ElementTheme.colors.bgSubtleSecondary
    Column(modifier) {
        Box(Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp)) {
            LazyRow(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                // The section tabs are emitted straight into this LazyRow's scope, ahead of the
                // add-pack tab, which is always the last item.
                TgStickerPanelSectionTabs(recentStickers, state.packs, highlightColor, scope, gridState, currentSection, sectionStarts, state)(this)
                item { AddPackTabButton(TgStickerPanelLambda0(state, 0)) }
            }
        }
        // The empty message appears only when there are no packs and no recent stickers. The tab
        // row above stays, so a pack can still be added.
        if (state.packs.isEmpty() && recentStickers.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.larpgram_stickers_empty), color = ElementTheme.colors.textSecondary)
            }
        } else {
            // Five fixed columns; headers span the whole line, so each section starts on a fresh
            // row.
            LazyVerticalGrid(GridCells.Fixed(5), Modifier.fillMaxSize(), gridState) {
                if (recentStickers.isNotEmpty()) {
                    item(key = "recent_header", span = { GridItemSpan(maxLineSpan) }) {
                        SectionHeader(stringResource(R.string.larpgram_stickers_recent))
                    }
                    // Recent cells get explicit keys, so their state follows the sticker when the
                    // list reorders after a send.
                    items(recentStickers.size, key = recentStickerKey(recentStickers)) { index ->
                        // A recent sticker's cell (the first commit's TgStickerPanelGridContent kind 0, not in
                        // the build: its kind 1 needs the emoji picker's EmojiResults).
                        val sticker = recentStickers[index]
                        StickerImage(
                            sticker,
                            Modifier.aspectRatio(1f).padding(4.dp).clickable {
                                // The event carries the recent list as shown at the time of the
                                // click, together with the picked sticker.
                                state.eventSink(StickerPickerEvents.SelectSticker(sticker, recentStickers))
                                onStickerClick(sticker)
                            },
                        )
                    }
                }
                state.packs.forEachIndexed { index, pack ->
                    item(key = "header_$index", span = { GridItemSpan(maxLineSpan) }) { SectionHeader(pack.displayName) }
                    // Pack cells have no key and are identified by their position in the grid.
                    items(pack.stickers.size) { stickerIndex ->
                        TgStickerPanelPackItemContent(pack, state, index, onStickerClick)(this, stickerIndex, currentComposer, 0)
                    }
                }
            }
        }
    }
}

@Composable
private fun SectionHeader(title: String) {
    // Shared by the recent header and every pack header.
    Text(title, Modifier.padding(horizontal = 8.dp, vertical = 6.dp), color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmMedium)
}

/** A pack image, read through [LocalStickerMediaLoader]; described by its body. */
@Composable
fun StickerImage(sticker: ImagePackImage, modifier: Modifier) {
    val mediaLoader = LocalStickerMediaLoader.current
    // produceState starts at null and restarts when the URL or the loader changes. Until a bitmap
    // arrives, the cell shows an empty box.
    val bitmap = androidx.compose.runtime.produceState<androidx.compose.ui.graphics.ImageBitmap?>(null, sticker.url, mediaLoader) {
        // Download, file read and decode all run on the IO dispatcher, off the main thread.
        value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            runCatching {
                // A missing loader, a failed download, or any exception caught by runCatching
                // leaves the bitmap null.
                val file = mediaLoader?.downloadMediaFile(MediaSource(sticker.url), null, sticker.shortcode)?.getOrNull() ?: return@runCatching null
                // use closes the downloaded media file once its bytes have been read.
                val bytes = file.use { java.io.File(it.path()).readBytes() }
                // decodeByteArray returns null for bytes it cannot decode, which also leaves the
                // cell blank.
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }.getOrNull()
        }
    }.value
    // The description sits on the box, so it is present even while the image is loading or
    // missing. The inner Image has a null description so the body is not announced twice.
    Box(modifier.semantics { contentDescription = sticker.body }, contentAlignment = Alignment.Center) {
        if (bitmap != null) androidx.compose.foundation.Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}

/** The import dialog: asks for a pack link, then shows the import's progress and its outcome. */
@Composable
fun StickerImportDialog(state: StickerPickerState) {
    val importState = state.importState
    // Hidden shows nothing. Because this returns before remember, the link field is dropped while
    // the dialog is hidden and starts empty each time it reappears.
    if (importState is `ImportState$Hidden`) return
    val link = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = TgStickerPanelLambda0(state, 1),
        title = { Text(stringResource(R.string.larpgram_stickers_import_title)) },
        text = {
            when (importState) {
                is `ImportState$InProgress` -> Text(stringResource(R.string.larpgram_stickers_import_in_progress))
                is `ImportState$Done` -> Column {
                    Text(stringResource(R.string.larpgram_stickers_import_done, importState.packName))
                    // The skipped-image line appears only when at least one image was skipped.
                    if (importState.skipped > 0) Text(stringResource(R.string.larpgram_stickers_import_skipped, importState.skipped))
                }
                is `ImportState$Error` -> Text(
                    stringResource(
                        when (importState.reason) {
                            // NotFound and EmptyPack have their own messages; Failed and any other
                            // reason fall back to the generic failure text.
                            ImportErrorReason.NotFound -> R.string.larpgram_stickers_import_not_found
                            ImportErrorReason.EmptyPack -> R.string.larpgram_stickers_import_empty
                            else -> R.string.larpgram_stickers_import_failed
                        },
                    ),
                )
                else -> OutlinedTextField(link.value, { link.value = it }, label = { Text(stringResource(R.string.larpgram_stickers_import_link)) }, singleLine = true)
            }
        },
        confirmButton = {
            if (importState is `ImportState$Asking`) {
                // The button stays disabled until the link has a non-blank character. The text is
                // sent as typed, and the importer trims it.
                TextButton({ state.eventSink(StickerPickerEvents.ImportPack(link.value)) }, enabled = link.value.isNotBlank()) {
                    Text(stringResource(R.string.larpgram_stickers_import_action))
                }
            } else if (importState !is `ImportState$InProgress`) {
                // After Done or Error a single OK button is shown. While the import is in progress
                // there is no confirm button at all.
                TextButton(TgStickerPanelLambda0(state, 1)) { Text(stringResource(android.R.string.ok)) }
            }
        },
        dismissButton = {
            if (importState is `ImportState$Asking`) {
                // Cancel is offered only while the dialog is still asking for a link.
                TextButton(TgStickerPanelLambda0(state, 1)) { Text(stringResource(android.R.string.cancel)) }
            }
        },
    )
}

/** The error of the last sticker that could not be sent. */
@Composable
fun StickerSendErrorDialog(state: StickerPickerState) {
    // The dialog exists only while a send error is set in the state.
    val sendError = state.sendError ?: return
    AlertDialog(
        onDismissRequest = TgStickerPanelLambda0(state, 2),
        text = {
            Text(
                stringResource(
                    if (sendError is `StickerSendError$UnverifiedSession`) R.string.larpgram_stickers_send_error_unverified else R.string.larpgram_stickers_send_error,
                ),
            )
        },
        confirmButton = { TextButton(TgStickerPanelLambda0(state, 2)) { Text(stringResource(android.R.string.ok)) } },
    )
}
