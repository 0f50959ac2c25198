/*
 * Bundles drawing inputs for a Larpgram wallpaper: a background LinearGradient, a list of glows, a
 * list of dots, and the dot colour and radius. It has no logic, and every field is final and set
 * once in the constructor.
 */
package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.ui.graphics.LinearGradient;

import java.util.ArrayList;
import java.util.List;

public final class LarpgramWallpaperCache {
    public final LinearGradient gradient;
    public final ArrayList glows;
    public final List dots;
    public final long dotColor;
    public final float dotRadius;

    public LarpgramWallpaperCache(LinearGradient gradient, ArrayList glows, List dots, long dotColor, float dotRadius) {
        this.gradient = gradient;
        this.glows = glows;
        this.dots = dots;
        this.dotColor = dotColor;
        this.dotRadius = dotRadius;
    }
}
