/*
 * Stateless singleton send error: equals accepts any instance of the class, and hashCode returns a
 * fixed constant, so all instances match.
 */
package io.element.android.features.stickers.impl;

public final class StickerSendError$Other implements StickerSendError {
    public static final StickerSendError$Other INSTANCE = new StickerSendError$Other();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof StickerSendError$Other;
    }

    public final int hashCode() {
        return 1515143699;
    }

    public final String toString() {
        return "Other";
    }
}
