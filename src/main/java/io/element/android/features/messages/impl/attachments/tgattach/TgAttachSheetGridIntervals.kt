/*
 * Declares the lazy grid's content as up to two single items, then one item for each remaining
 * media. The partial-access hint is added only for GalleryAccess.Partial and uses the key
 * "partial". The first row is always added under the key "first" and renders TgAttachSheetItemRow
 * with up to four media. The rest are added through items, with a key and content type taken from
 * restItems for each index.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import io.element.android.features.messages.impl.chatsearch.`ChatSearchViewKt$$ExternalSyntheticLambda5`

/** Declares the grid items: partial-access hint, first row, then the remaining media. */
class TgAttachSheetGridIntervals(
    val access: GalleryAccess,
    val restItems: List<GalleryMedia>,
    val onGrantGallery: Function0<*>,
    val cellSize: Float,
    val onEvent: Function1<*, *>,
    val selectable: Boolean,
    val firstItems: List<GalleryMedia>,
    val selected: List<GalleryMedia>,
    val tilePx: Int,
) : Function1<LazyGridIntervalContent, Unit> {
    override fun invoke(content: LazyGridIntervalContent) {
        // For None and the other access values, no hint item is declared.
        if (access == GalleryAccess.Partial) {
            val partialSpan = `ChatSearchViewKt$$ExternalSyntheticLambda5`(7)
            val partialHint = `TextFieldImplKt$$ExternalSyntheticLambda26`(6, onGrantGallery)
            // The fixed key keeps this item's identity stable when the items after it change.
            LazyGridIntervalContent.`item$default`(
                content, null, partialSpan, "partial",
                ComposableLambdaImpl(1401160072, partialHint, true), 1,
            )
        }
        val firstSpan = `ChatSearchViewKt$$ExternalSyntheticLambda5`(8)
        val firstRow = TgAttachSheetItemRow(
            cellSize, onEvent, access, selectable, onGrantGallery, firstItems, selected, tilePx,
        )
        LazyGridIntervalContent.`item$default`(
            content, null, firstSpan, "first",
            ComposableLambdaImpl(1576875181, firstRow, true), 1,
        )
        // The key and the content type are each looked up by index in restItems.
        val keyOf = `ChatSearchViewKt$$ExternalSyntheticLambda5`(9)
        val contentTypeOf = `ChatSearchViewKt$$ExternalSyntheticLambda5`(10)
        val size = restItems.size
        val itemKey = `Latch$await$2$2`(keyOf, restItems, 23)
        val itemContentType = `Latch$await$2$2`(contentTypeOf, restItems, 24)
        val itemContent = `TgAttachSheetKt$GalleryGrid_GHTll3U$lambda$0$1$0$$inlined$items$default$4`(
            restItems, selected, tilePx, onEvent,
        )
        // The count is restItems.size, so an empty list adds nothing after the first row.
        content.items(size, itemKey, null, itemContentType, ComposableLambdaImpl(-1117249557, itemContent, true))
    }
}
