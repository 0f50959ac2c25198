package io.element.android.features.messages.impl.attachments.tgattach

/**
 * Click handler for a single grid tile. Two modes:
 * - **No selection active** (selection is empty): single tap goes straight to
 *   preview for *this* item.
 * - **Selection active**: single tap toggles — joins / leaves the current
 *   numbered selection (uses the shared [toggleSelection] helper).
 */
internal class GalleryItemClick(
    private val item: GalleryMedia,
    private val selection: List<GalleryMedia>,
    private val onAction: (TgAttachAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (selection.isEmpty()) {
            // With nothing selected, the selection is left as is; preview gets only this item,
            // both flags false, an empty string and an empty list.
            onAction(TgAttachAction.Preview(listOf(item), false, false, "", emptyList()))
        } else {
            toggleSelection(selection, item)
        }
    }
}
