/*
 * Event value telling the emoji picker whether search is active. Equality and hash code depend on
 * isActive alone, so any two events with the same flag compare equal.
 */
package io.element.android.libraries.emoji.impl.picker;

public final class EmojiPickerEvent$ToggleSearchActive {
    public final boolean isActive;

    public EmojiPickerEvent$ToggleSearchActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof EmojiPickerEvent$ToggleSearchActive)) {
            return false;
        }

        EmojiPickerEvent$ToggleSearchActive emojiPickerEvent$ToggleSearchActive = (EmojiPickerEvent$ToggleSearchActive) obj;

        return this.isActive == emojiPickerEvent$ToggleSearchActive.isActive;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isActive);
    }

    @Override
    public final String toString() {
        // For example, an active event prints as ToggleSearchActive(isActive=true).
        return "ToggleSearchActive(isActive=" + this.isActive + ")";
    }
}
