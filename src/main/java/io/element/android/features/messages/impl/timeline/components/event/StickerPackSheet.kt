/*
 * Shows a bottom sheet that finds the pack holding a given sticker and lists that pack's stickers
 * in a grid. A lookup over the image pack source runs in produced state keyed on the sticker URL;
 * the sheet renders its title from that state and dismisses through the caller.
 */
package io.element.android.features.messages.impl.timeline.components.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.stickers.impl.StickerImage
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.matrix.api.MatrixClient
import ru.mangokokos.larpgram.R

/**
 * Opens the pack of a sticker in the timeline; OpenStickerPackLambda passes the sticker event's
 * original JSON and the sticker's media URL.
 */
val LocalOpenStickerPack = staticCompositionLocalOf<(String, String) -> Unit> { { _, _ -> } }

/**
 * The pack that holds the sticker at [stickerUrl] among the packs of [imagePackSource]: its name and
 * its stickers; a note when none of our packs holds it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickerPackSheet(
    originalJson: String?,
    stickerUrl: String,
    imagePackSource: DefaultImagePackSource,
    client: MatrixClient,
    onDismiss: () -> Unit,
) {
    // Starts as null and reruns when stickerUrl changes; a failed packs call and a sticker in no
    // pack both leave null, and when several packs hold the URL the first is taken.
    val pack by produceState<ImagePack?>(null, stickerUrl) {
        value = imagePackSource.packs(client).getOrNull()?.firstOrNull { pack -> pack.stickers.any { it.url == stickerUrl } }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Until the lookup finishes the pack is still null, so the not-found title also shows
            // while loading.
            val shown = pack
            Text(
                shown?.displayName ?: stringResource(R.string.larpgram_stickers_pack_not_found),
                style = ElementTheme.typography.fontHeadingSmMedium,
                color = ElementTheme.colors.textPrimary,
            )
            if (shown != null) {
                // Five fixed columns, capped at 320dp tall so extra rows scroll inside the grid;
                // 12 stickers make three rows, the last holding two.
                LazyVerticalGrid(GridCells.Fixed(5), Modifier.fillMaxWidth().heightIn(max = 320.dp).padding(top = 8.dp)) {
                    // Each cell is square, with 4dp padding around the image.
                    items(shown.stickers) { sticker -> StickerImage(sticker, Modifier.aspectRatio(1f).padding(4.dp)) }
                }
            }
        }
    }
}
