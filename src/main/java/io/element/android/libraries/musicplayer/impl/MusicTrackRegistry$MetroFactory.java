package io.element.android.libraries.musicplayer.impl;

import dev.zacsweers.metro.internal.Factory;

public final class MusicTrackRegistry$MetroFactory implements Factory {
    public final int classId;

    public MusicTrackRegistry$MetroFactory(int classId) {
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
