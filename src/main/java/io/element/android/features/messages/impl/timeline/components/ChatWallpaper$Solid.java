/*
 * Single-colour wallpaper holding one packed Compose Color long. Two instances are equal exactly
 * when their raw colour values match, and the hash is Long.hashCode of that value.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class ChatWallpaper$Solid implements ChatWallpaper {
    public final long color;

    public ChatWallpaper$Solid(long color) {
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChatWallpaper$Solid) {
            long color = ((ChatWallpaper$Solid) obj).color;
            int colorInit = Color.$r8$clinit;
            return ULong.equals_impl0(this.color, color);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long color = this.color;
        int colorInit = Color.$r8$clinit;
        return Long.hashCode(color);
    }

    @Override
    public final String toString() {
        // Prints the colour through Color.toString_impl instead of as the raw long.
        return "Solid(color=" + Color.toString_impl(this.color) + ")";
    }
}
