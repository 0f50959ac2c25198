/*
 * Immutable event that carries whether the high-quality option is selected. Equality, hashing and
 * the text form all depend only on that one boolean, so two events with the same flag can be used
 * interchangeably.
 */
package io.element.android.features.messages.impl.attachments.preview;

public final class AttachmentsPreviewEvent$SelectHighQuality implements AttachmentsPreviewEvent {
    public final boolean highQuality;

    public AttachmentsPreviewEvent$SelectHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttachmentsPreviewEvent$SelectHighQuality)) {
            return false;
        }
        AttachmentsPreviewEvent$SelectHighQuality quality = (AttachmentsPreviewEvent$SelectHighQuality) o;
        return highQuality == quality.highQuality;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which stays consistent with
        // equals.
        return Boolean.hashCode(highQuality);
    }

    @Override
    public final String toString() {
        return "SelectHighQuality(highQuality=" + highQuality + ")";
    }
}
