/*
 * Implements MusicPlayerFactory, keeping the Context and MusicDataSourceResolver given at
 * construction in public final fields.
 */
package io.element.android.libraries.musicplayer.impl;

import android.content.Context;

public final class DefaultMusicPlayerFactory implements MusicPlayerFactory {
    public final Context context;
    public final MusicDataSourceResolver dataSourceResolver;

    public DefaultMusicPlayerFactory(Context context, MusicDataSourceResolver dataSourceResolver) {
        this.context = context;
        this.dataSourceResolver = dataSourceResolver;
    }
}
