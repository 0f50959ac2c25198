/*
 * Opens its own private SharedPreferences file, separate from the settings store, and exposes it
 * through prefs for per-track positions.
 */
package io.element.android.libraries.musicplayer.impl;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesTrackPositionStore {
    public final SharedPreferences prefs;

    public SharedPreferencesTrackPositionStore(Context context) {
        this.prefs = context.getSharedPreferences("larpgram_music_positions", 0);
    }
}
