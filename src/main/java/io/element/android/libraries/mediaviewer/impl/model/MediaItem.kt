package io.element.android.libraries.mediaviewer.impl.model

/** An item of a room's media gallery. */
sealed interface MediaItem {
    /** A voice message; the graph keys the gallery's voice presenter factory by this class. */
    class Voice : MediaItem
}
