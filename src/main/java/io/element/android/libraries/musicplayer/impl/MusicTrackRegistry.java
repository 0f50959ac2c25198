package io.element.android.libraries.musicplayer.impl;

import dev.zacsweers.metro.internal.Factory;
import java.util.concurrent.ConcurrentHashMap;

public final class MusicTrackRegistry {
    /**
     * Safe for concurrent access, but ConcurrentHashMap rejects null keys and null values.
     */
    public final ConcurrentHashMap tracks = new ConcurrentHashMap();

    public static final class MetroFactory implements Factory {
        public final int classId;

        public MetroFactory(int classId) {
            this.classId = classId;
        }

        @Override
        public final Object invoke() {
            // classId 0 builds a MusicTrackRegistry; any other value builds a DefaultMusicNavigation.
            // Each call returns a new object.
            switch (this.classId) {
                case 0:
                    return new MusicTrackRegistry();
                default:
                    return new DefaultMusicNavigation();
            }
        }
    }
}
