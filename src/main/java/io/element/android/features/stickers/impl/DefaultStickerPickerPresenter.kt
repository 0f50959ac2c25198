/*
 * Drives the sticker panel: it reads the image packs into state, follows the recent stickers
 * store, and returns a StickerPickerState whose handler updates the selection, sends stickers and
 * runs pack imports. Packs load in a LaunchedEffect keyed on a version counter, so a finished
 * import reloads them. Sending records the sticker as recent first, then sends it on the room's
 * live timeline; a failure sets sendError until it is dismissed. An import goes from Asking to
 * InProgress to the importer's result, and Done bumps the version.
 */
package io.element.android.features.stickers.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.timeline.RustTimeline
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import io.element.android.features.stickers.impl.`ImportState$Asking`
import io.element.android.features.stickers.impl.`ImportState$Done`
import io.element.android.features.stickers.impl.`ImportState$Hidden`
import io.element.android.features.stickers.impl.`ImportState$InProgress`
import io.element.android.features.stickers.impl.`StickerSendError$Other`

/**
 * The sticker panel's presenter (the graph's RootPresenter.MetroFactory call without an id): the
 * packs of [imagePackSource], the recent stickers of [recentStickersStore]; a sent sticker goes to
 * [room] as an m.sticker and heads the recent ones; a pack link is imported through [importer].
 */
class DefaultStickerPickerPresenter(
    val imagePackSource: DefaultImagePackSource,
    private val room: JoinedRustRoom,
    val matrixClient: MatrixClient,
    private val importer: StickerPackImporter,
    private val recentStickersStore: RecentStickersStore,
) : Presenter<StickerPickerState> {
    @Composable
    override fun present(): StickerPickerState {
        val scope = rememberCoroutineScope()
        var packs by remember { mutableStateOf(emptyList<ImagePack>()) }
        // Bumped after an import, so that the packs are read again.
        var packsVersion by remember { mutableIntStateOf(0) }
        // Index into packs set by SelectPack; SelectSticker sets it to -1, which is not the index
        // of any pack.
        var selectedPack by remember { mutableIntStateOf(0) }
        var importState by remember { mutableStateOf<ImportState>(`ImportState$Hidden`.INSTANCE) }
        var sendError by remember { mutableStateOf<StickerSendError?>(null) }
        // Starts as an empty list until the store's flow gives its first value.
        val recentStickers by recentStickersStore.recentStickers.collectAsState(emptyList())
        // Each packsVersion change relaunches this read, cancelling one still running; a failed
        // read leaves the previous packs in place, and only a success replaces them.
        LaunchedEffect(packsVersion) {
            imagePackSource.packs(matrixClient).onSuccess { packs = it }
        }
        return StickerPickerState(
            packs = packs.toImmutableList(),
            recentStickers = recentStickers.toImmutableList(),
            selectedPack = selectedPack,
            importState = importState,
            sendError = sendError,
        ) { event ->
            when (event) {
                is StickerPickerEvents.SelectPack -> selectedPack = event.index
                is StickerPickerEvents.SelectSticker -> selectedPack = -1
                is StickerPickerEvents.SendSticker -> scope.launch {
                    val sticker = event.sticker
                    // The sticker joins the recent ones before the send, so it stays there even if
                    // sending fails.
                    recentStickersStore.add(sticker)
                    (room.liveTimeline as RustTimeline).sendSticker(sticker.body, sticker.url, null)
                        .onFailure { sendError = `StickerSendError$Other`.INSTANCE }
                }
                StickerPickerEvents.ShowImport -> importState = `ImportState$Asking`.INSTANCE
                StickerPickerEvents.DismissImport -> importState = `ImportState$Hidden`.INSTANCE
                is StickerPickerEvents.ImportPack -> scope.launch {
                    // InProgress is shown while the importer works on the io dispatcher; the
                    // importer returns Done or Error and does not throw for a failed download or
                    // save.
                    importState = `ImportState$InProgress`.INSTANCE
                    importState = importer.import(event.text)
                    // Only Done bumps the counter, which restarts the packs LaunchedEffect so the
                    // new pack appears; an Error leaves the packs as they were.
                    if (importState is `ImportState$Done`) packsVersion++
                }
                // Only clears the error; the sticker stays among the recent ones.
                StickerPickerEvents.DismissSendError -> sendError = null
            }
        }
    }
}
