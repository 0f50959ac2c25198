/*
 * Immutable value that holds a two-color wallpaper gradient and its angle in degrees. Equality,
 * hashing and text form all compare or show the three fields, so two gradients with equal fields
 * are interchangeable as keys or state values.
 */
package io.element.android.libraries.designsystem.theme;

public final class ChatWallpaperGradient {
    public final int angleDeg;
    public final int endArgb;
    public final int startArgb;

    public ChatWallpaperGradient(int startArgb, int endArgb, int angleDeg) {
        this.startArgb = startArgb;
        this.endArgb = endArgb;
        this.angleDeg = angleDeg;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatWallpaperGradient)) {
            return false;
        }
        ChatWallpaperGradient chatWallpaperGradient = (ChatWallpaperGradient) other;
        if (this.startArgb != chatWallpaperGradient.startArgb) {
            return false;
        }
        // Equal only when all three ints match; the color fields are compared as raw ints.
        return this.endArgb == chatWallpaperGradient.endArgb && this.angleDeg == chatWallpaperGradient.angleDeg;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (start*31 + end)*31 + angle, and Integer.hashCode returns the int
        // itself. For example, start=1, end=2, angle=3 gives (31+2)*31+3 = 1026. Large color
        // values overflow and wrap silently, which still gives equal hashes for equal objects.
        return Integer.hashCode(this.angleDeg) + (Integer.hashCode(this.endArgb) + Integer.hashCode(this.startArgb) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "ChatWallpaperGradient(startArgb=" + this.startArgb + ", endArgb=" + this.endArgb + ", angleDeg=" + this.angleDeg + ")";
    }
}
