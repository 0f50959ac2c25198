package io.element.android.libraries.musicplayer.impl;

import java.util.List;

/**
 * Value type: two inserts are equal when index and tracks match. tracks must not be null, or
 * equals and hashCode throw.
 */
public final class MusicQueue$Insert {
    public final int index;
    public final List tracks;

    public MusicQueue$Insert(int index, List tracks) {
        this.index = index;
        this.tracks = tracks;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MusicQueue$Insert)) {
            return false;
        }
        MusicQueue$Insert insert = (MusicQueue$Insert) other;
        return this.index == insert.index && this.tracks.equals(insert.tracks);
    }

    public final int hashCode() {
        // Example: index 2 with an empty list gives 1 + 2 * 31 = 63.
        return this.tracks.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    public final String toString() {
        return "Insert(index=" + this.index + ", tracks=" + this.tracks + ")";
    }
}
