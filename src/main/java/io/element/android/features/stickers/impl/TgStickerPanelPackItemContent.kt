/*
 * Draws one clickable sticker cell of the active pack for a lazy-grid index. Its click (the first
 * commit's TgStickerPanelAction kind 0) reports selectedTab as the chosen pack and then passes the
 * sticker to onSelect.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.imagepacks.api.ImagePackImage

class TgStickerPanelPackItemContent(
    val activePack: ImagePack,
    val state: StickerPickerState,
    val selectedTab: Int,
    val onSelect: (ImagePackImage) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("NAME_SHADOWING") var changed = changed
        // When no bit of 0x30 is set, the composer decides whether index changed, and 32 (changed)
        // or 16 (same) is recorded.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Skips the cell when none of its inputs changed.
        if (composer.shouldExecute(changed and 0x91 != 0x90, changed and 1)) {
            // index must lie within activePack.stickers, or this lookup throws.
            val sticker = activePack.stickers[index]
            val modifier = Modifier.aspectRatio(1f).padding(4.dp)
            // The non-short-circuit or keeps every changed check running, so the composer slots
            // stay aligned across recompositions.
            val keysChanged = composer.changedInstance(state) or composer.changed(selectedTab)
            val invalid = composer.changed(onSelect) or keysChanged or composer.changedInstance(sticker)
            var onClick = composer.rememberedValue()
            // A new action is remembered only when state, selectedTab, onSelect or sticker
            // changed, or on first composition.
            if (invalid || onClick === Composer.Empty) {
                // (moved here from TgStickerPanelAction, its kind 0)
                onClick = {
                    // The pack event is sent before onSelect, so the state already holds the chosen
                    // pack when the callback runs.
                    state.eventSink(StickerPickerEvents.SelectPack(selectedTab))
                    onSelect(sticker)
                }
                composer.updateRememberedValue(onClick)
            }
            StickerImage(sticker, modifier.clickable(onClick = onClick as () -> Unit), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
