package io.element.android.features.stickers.impl

import io.element.android.libraries.imagepacks.api.ImagePackImage
import kotlinx.collections.immutable.ImmutableList

/** What the sticker panel asks of its presenter. */
sealed interface StickerPickerEvents {
    /** The pack at [index] of the panel's packs is the one in use. */
    data class SelectPack(val index: Int) : StickerPickerEvents

    /** A sticker of the recent section ([recentStickers]) was picked. */
    data class SelectSticker(val sticker: ImagePackImage, val recentStickers: ImmutableList<ImagePackImage>) : StickerPickerEvents

    data class SendSticker(val sticker: ImagePackImage) : StickerPickerEvents

    data object ShowImport : StickerPickerEvents

    data object DismissImport : StickerPickerEvents

    /** Imports the pack of the link [text]. */
    data class ImportPack(val text: String) : StickerPickerEvents

    data object DismissSendError : StickerPickerEvents
}
