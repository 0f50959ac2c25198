/*
 * Stateless singleton send error for a session that is not verified: any instance of the class
 * compares equal, and hashCode returns a fixed constant.
 */
package io.element.android.features.stickers.impl;

public final class StickerSendError$UnverifiedSession implements StickerSendError {
    public static final StickerSendError$UnverifiedSession INSTANCE = new StickerSendError$UnverifiedSession();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof StickerSendError$UnverifiedSession;
    }

    public final int hashCode() {
        return -178295432;
    }

    public final String toString() {
        return "UnverifiedSession";
    }
}
