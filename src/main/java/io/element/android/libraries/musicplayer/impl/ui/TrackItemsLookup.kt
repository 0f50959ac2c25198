package io.element.android.libraries.musicplayer.impl.ui

private class TrackItemsLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    // Reads the item at the index and reports no content type
    override fun invoke(index: Int): Any? {
        // The read still throws for an index outside the list, even though its value is discarded.
        items[index]
        return null
    }
}
