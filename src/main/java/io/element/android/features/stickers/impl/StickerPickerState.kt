package io.element.android.features.stickers.impl

import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.imagepacks.api.ImagePackImage
import kotlinx.collections.immutable.ImmutableList

/**
 * The sticker panel: our [packs], the [recentStickers] (latest first), the pack in use
 * ([selectedPack], -1 for the recent section), the import dialog's [importState] and the last
 * [sendError].
 */
data class StickerPickerState(
    val packs: ImmutableList<ImagePack>,
    val recentStickers: ImmutableList<ImagePackImage>,
    val selectedPack: Int,
    val importState: ImportState,
    val sendError: StickerSendError?,
    val eventSink: (StickerPickerEvents) -> Unit,
)
