/*
 * Immutable two-colour gradient wallpaper with an angle in degrees, where both colours are Compose
 * Color values kept as raw longs. Equality and hashing cover start, end and angleDeg, so two
 * gradients that differ only in angle are distinct.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.camera.camera2.adapter.ZoomValue$$ExternalSyntheticOutline0;
import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class ChatWallpaper$Gradient implements ChatWallpaper {
    /**
     * Packed Color long; toString prints it through Color.toString_impl rather than as a number.
     */
    public final long start;
    public final long end;
    public final int angleDeg;

    public ChatWallpaper$Gradient(long start, long end, int angleDeg) {
        this.start = start;
        this.end = end;
        this.angleDeg = angleDeg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatWallpaper$Gradient)) {
            return false;
        }
        ChatWallpaper$Gradient gradient = (ChatWallpaper$Gradient) obj;
        long start = this.start;
        int colorInit = Color.$r8$clinit;
        // Colours are compared as raw long values with ULong.equals_impl0, then the angles as
        // ints.
        return ULong.equals_impl0(start, gradient.start) && ULong.equals_impl0(this.end, gradient.end) && this.angleDeg == gradient.angleDeg;
    }

    @Override
    public final int hashCode() {
        long start = this.start;
        int colorInit = Color.$r8$clinit;
        // The start hash is scaled by 31 and handed with end to a shared helper, and the angle
        // hash is added last.
        return Integer.hashCode(this.angleDeg) + CameraId$$ExternalSyntheticOutline0.m(Long.hashCode(start) * 31, 31, this.end);
    }

    @Override
    public final String toString() {
        StringBuilder sb = CameraId$$ExternalSyntheticOutline0.m("Gradient(start=", Color.toString_impl(this.start),
                ", end=", Color.toString_impl(this.end), ", angleDeg=");
        return ZoomValue$$ExternalSyntheticOutline0.m(this.angleDeg, ")", sb);
    }
}
