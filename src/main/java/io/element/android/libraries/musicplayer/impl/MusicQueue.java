package io.element.android.libraries.musicplayer.impl;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MusicQueue {
    /**
     * Read-only list of four playback rates in ascending order, from half speed to double speed.
     */
    public static final List speeds = CollectionsKt.listOf(Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(1.5f), Float.valueOf(2.0f));
}
