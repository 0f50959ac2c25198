/*
 * Three outcomes: do nothing, pause, or resume playback.
 */
package io.element.android.libraries.musicplayer.impl;

public enum MusicFocusArbiter$Action {
    None,
    Pause,
    Resume
}
