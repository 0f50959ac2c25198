package io.element.android.libraries.musicplayer.impl.ui;

/**
 * Actions the now-playing bar can raise; each implementation is a stateless singleton.
 */
public interface NowPlayingBarAction {
}
