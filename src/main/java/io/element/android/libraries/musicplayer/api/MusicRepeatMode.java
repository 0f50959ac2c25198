/*
 * Repeat choices: none, the whole queue, or one track.
 */
package io.element.android.libraries.musicplayer.api;

public enum MusicRepeatMode {
    Off,
    All,
    One
}
