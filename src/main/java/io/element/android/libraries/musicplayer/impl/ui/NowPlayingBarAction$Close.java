package io.element.android.libraries.musicplayer.impl.ui;

/**
 * Stateless action: use INSTANCE, although equals also accepts any other instance of this class.
 */
public final class NowPlayingBarAction$Close implements NowPlayingBarAction {
    public static final NowPlayingBarAction$Close INSTANCE = new NowPlayingBarAction$Close();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowPlayingBarAction$Close)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 646486745;
    }

    public final String toString() {
        return "Close";
    }
}
