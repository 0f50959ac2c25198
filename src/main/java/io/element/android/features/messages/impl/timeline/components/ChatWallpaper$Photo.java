/*
 * Wallpaper backed by an image URI string, with equality and hashing taken straight from that
 * string.
 */
package io.element.android.features.messages.impl.timeline.components;

public final class ChatWallpaper$Photo implements ChatWallpaper {
    public final String uri;

    public ChatWallpaper$Photo(String uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChatWallpaper$Photo) {
            return this.uri.equals(((ChatWallpaper$Photo) obj).uri);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // uri must be non-null; a null uri makes hashCode and equals throw NullPointerException.
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "Photo(uri=" + this.uri + ")";
    }
}
