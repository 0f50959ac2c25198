/*
 * Implements MusicServiceConnector with a fixed Context and a reassignable controllerFuture, a
 * ListenableFuture that completes with a media3 MediaController.
 */
package io.element.android.libraries.musicplayer.impl;

import android.content.Context;

import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

public final class DefaultMusicServiceConnector implements MusicServiceConnector {
    public final Context context;
    public ListenableFuture<MediaController> controllerFuture;

    public DefaultMusicServiceConnector(Context context) {
        this.context = context;
    }
}
