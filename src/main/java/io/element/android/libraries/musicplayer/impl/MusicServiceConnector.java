/*
 * Empty interface that DefaultMusicServiceConnector implements.
 */
package io.element.android.libraries.musicplayer.impl;

public interface MusicServiceConnector {
}
