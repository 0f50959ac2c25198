/*
 * Empty interface that DefaultMusicPlayerFactory implements.
 */
package io.element.android.libraries.musicplayer.impl;

public interface MusicPlayerFactory {
}
