package io.element.android.features.stickers.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import io.element.android.libraries.imagepacks.api.ImagePackImage
import kotlinx.collections.immutable.ImmutableList

/**
 * Key of the entry at a given index of the recent stickers section.
 */
internal fun recentStickerKey(recentStickers: ImmutableList<ImagePackImage>): (Int) -> Any = { index ->
    "recent_" + recentStickers[index].url
}

/**
 * Adds one lazy list item per element of [list].
 */
internal fun <T> LazyListScope.listItems(
    list: ImmutableList<T>,
    itemContent: @Composable LazyItemScope.(T) -> Unit,
) {
    // No key is passed, so items are identified by their position in list.
    items(list) { item -> itemContent(item) }
}

/**
 * Adds a leading [header] item, then one item per index of [list].
 */
internal fun <T> LazyListScope.headerAndIndexedItems(
    list: ImmutableList<T>,
    header: @Composable LazyItemScope.() -> Unit,
    itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    // The header takes the first slot, so list index i sits at position i + 1.
    item { header() }
    items(list.size) { index -> itemContent(index) }
}
