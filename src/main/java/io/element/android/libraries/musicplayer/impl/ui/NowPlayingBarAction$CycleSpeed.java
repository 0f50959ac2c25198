package io.element.android.libraries.musicplayer.impl.ui;

/**
 * Stateless action: equals is true for any instance of this class, so hashCode returns a fixed
 * constant.
 */
public final class NowPlayingBarAction$CycleSpeed implements NowPlayingBarAction {
    public static final NowPlayingBarAction$CycleSpeed INSTANCE = new NowPlayingBarAction$CycleSpeed();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowPlayingBarAction$CycleSpeed)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 645480128;
    }

    public final String toString() {
        return "CycleSpeed";
    }
}
