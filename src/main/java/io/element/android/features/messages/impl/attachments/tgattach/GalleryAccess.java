package io.element.android.features.messages.impl.attachments.tgattach;

/** The media access level the app has over the gallery. */
public enum GalleryAccess {
    /**
     * Declaration order runs from most to least access. Reordering changes ordinal() and the order
     * of values().
     */
    Full,
    Partial,
    None
}
