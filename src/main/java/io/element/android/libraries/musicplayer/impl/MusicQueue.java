/*
 * Holds a fixed list of playback speed choices and Insert, a value type that pairs a queue
 * position with the tracks placed there. Insert's equality and hashing use both fields.
 */
package io.element.android.libraries.musicplayer.impl;

import io.element.android.libraries.musicplayer.api.MusicTrack;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MusicQueue {
    /**
     * Read-only list in ascending order: half, normal, one and a half and double speed.
     */
    public static final List<Float> speeds = CollectionsKt.listOf(Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(1.5f), Float.valueOf(2.0f));

    public static final class Insert {
        public final int index;
        public final List<MusicTrack> tracks;

        public Insert(int index, List<MusicTrack> tracks) {
            this.index = index;
            this.tracks = tracks;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Insert)) {
                return false;
            }
            Insert insert = (Insert) other;
            // Tracks compare by list equality, so two inserts match only with the same index and
            // the same tracks in the same order.
            return this.index == insert.index && this.tracks.equals(insert.tracks);
        }

        public final int hashCode() {
            // The hash is 31 times the index hash plus the list hash, so equal inserts share a
            // hash; for example, index 2 contributes 62.
            return this.tracks.hashCode() + (Integer.hashCode(this.index) * 31);
        }

        public final String toString() {
            return "Insert(index=" + this.index + ", tracks=" + this.tracks + ")";
        }
    }
}
