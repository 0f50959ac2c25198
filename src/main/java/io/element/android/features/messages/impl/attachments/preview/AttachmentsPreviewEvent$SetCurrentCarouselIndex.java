/*
 * Immutable event that holds a carousel position. Equality, hashing and the text form depend only
 * on the index, so two events for the same position compare equal and hash alike.
 */
package io.element.android.features.messages.impl.attachments.preview;

public final class AttachmentsPreviewEvent$SetCurrentCarouselIndex implements AttachmentsPreviewEvent {
    public final int index;

    public AttachmentsPreviewEvent$SetCurrentCarouselIndex(int index) {
        // The index is stored as given, with no range check, so negative or out-of-range values
        // pass through unchanged.
        this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttachmentsPreviewEvent$SetCurrentCarouselIndex)) {
            return false;
        }
        AttachmentsPreviewEvent$SetCurrentCarouselIndex index = (AttachmentsPreviewEvent$SetCurrentCarouselIndex) o;
        return this.index == index.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return "SetCurrentCarouselIndex(index=" + index + ")";
    }
}
