package io.element.android.libraries.musicplayer.impl.ui;

/**
 * Carries no state: every instance equals every other, and toString yields the bare action name.
 */
public final class NowPlayingBarAction$PlayPause implements NowPlayingBarAction {
    public static final NowPlayingBarAction$PlayPause INSTANCE = new NowPlayingBarAction$PlayPause();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowPlayingBarAction$PlayPause)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -725422205;
    }

    public final String toString() {
        return "PlayPause";
    }
}
