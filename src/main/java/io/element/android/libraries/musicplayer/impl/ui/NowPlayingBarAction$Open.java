package io.element.android.libraries.musicplayer.impl.ui;

/**
 * All instances compare equal, so hashCode is constant; reuse INSTANCE instead of constructing new
 * ones.
 */
public final class NowPlayingBarAction$Open implements NowPlayingBarAction {
    public static final NowPlayingBarAction$Open INSTANCE = new NowPlayingBarAction$Open();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowPlayingBarAction$Open)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 159762761;
    }

    public final String toString() {
        return "Open";
    }
}
