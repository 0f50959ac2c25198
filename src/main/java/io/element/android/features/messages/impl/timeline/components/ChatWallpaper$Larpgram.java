/*
 * Wallpaper described by a list of colour stops, a list of glows and a packed Color long for the
 * dots, with value equality and hashing over all three.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.ULong;

public final class ChatWallpaper$Larpgram implements ChatWallpaper {
    public final List stops;
    public final List glows;
    public final long dots;

    /**
     * Argument order is dots, stops, glows, which differs from the field order.
     */
    public ChatWallpaper$Larpgram(long dots, List stops, List glows) {
        this.stops = stops;
        this.glows = glows;
        this.dots = dots;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatWallpaper$Larpgram)) {
            return false;
        }
        ChatWallpaper$Larpgram larpgram = (ChatWallpaper$Larpgram) obj;
        // Each list is compared with its own equals, so element order and element equality decide
        // the match; dots is checked only when both lists match.
        if (!this.stops.equals(larpgram.stops) || !this.glows.equals(larpgram.glows)) {
            return false;
        }
        long dots = this.dots;
        int colorInit = Color.$r8$clinit;
        return ULong.equals_impl0(dots, larpgram.dots);
    }

    @Override
    public final int hashCode() {
        // The stops hash is scaled by 31 and combined with glows in a shared helper, then the dots
        // hash is added.
        int hash = CameraId$$ExternalSyntheticOutline0.m(this.stops.hashCode() * 31, 31, this.glows);
        long dots = this.dots;
        int colorInit = Color.$r8$clinit;
        return Long.hashCode(dots) + hash;
    }

    @Override
    public final String toString() {
        return "Larpgram(stops=" + this.stops + ", glows=" + this.glows + ", dots=" + Color.toString_impl(this.dots) + ")";
    }
}
