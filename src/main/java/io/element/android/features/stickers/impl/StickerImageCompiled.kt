@file:JvmName("StickerImageCalls")

package io.element.android.features.stickers.impl

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.imagepacks.api.ImagePackImage

/** StickerImage as the sticker cells call it, in compiled form (explicit composer). */
fun StickerImage(sticker: ImagePackImage, modifier: Modifier, composer: Composer, changed: Int) {
    composer.call { StickerImage(sticker, modifier) }
}
