/*
 * Opens a private SharedPreferences file (mode 0) for music settings and exposes it through prefs.
 */
package io.element.android.libraries.musicplayer.impl;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesMusicSettingsStore {
    public final SharedPreferences prefs;

    public SharedPreferencesMusicSettingsStore(Context context) {
        this.prefs = context.getSharedPreferences("larpgram_music_settings", 0);
    }
}
