/*
 * Renders the grid cell at one index as a square gallery tile. It works out the item's 1-based
 * position in the current selection and builds remembered click and long-press handlers for the
 * tile.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Lazy-grid item content: a square gallery tile showing its position in the selection.
 */
@Composable
internal fun LazyGridItemScope.GalleryGridItemContent(
    items: List<GalleryMedia>,
    selection: List<GalleryMedia>,
    thumbSizePx: Int,
    onAction: (TgAttachAction) -> Unit,
    index: Int,
) {
    val item = items[index]
    // indexOf gives -1 for an unselected item, so the position is 0 then; the third selected item
    // gets 3.
    val positionInFolder = selection.indexOf(item) + 1
    // Rebuilt whenever selection, action or item change, because the handler captures the
    // selection list when it is constructed.
    val onClick = remember(selection, onAction, item) { GalleryItemClick(item, selection, onAction) }
    val onLongPress = remember(selection, item) { GalleryItemLongPress(item, selection) }
    GalleryTile(
        item = item,
        positionInSelection = positionInFolder,
        thumbSizePx = thumbSizePx,
        onClick = onClick,
        onLongPress = onLongPress,
        modifier = Modifier.aspectRatio(1f),
    )
}
