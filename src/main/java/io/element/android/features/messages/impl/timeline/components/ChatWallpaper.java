/*
 * Marker type for chat backgrounds; Solid, Gradient, Photo and Larpgram implement it.
 */
package io.element.android.features.messages.impl.timeline.components;

public interface ChatWallpaper {
}
