package io.element.android.libraries.musicplayer.impl;

import java.util.concurrent.ConcurrentHashMap;

public final class MusicTrackRegistry {
    /**
     * Safe for concurrent access, but ConcurrentHashMap rejects null keys and null values.
     */
    public final ConcurrentHashMap tracks = new ConcurrentHashMap();
}
